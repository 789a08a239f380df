#!/bin/sh
# The compile set: build/compile-set.txt names the folders (or files) of src/main/java that are in
# the build, one a line. They are linked into target/set at their package paths, so that the one
# source root that kotlinc and javac get keeps Java's package layout.
set -e
rm -rf target/set
mkdir -p target/set
grep -v '^\s*\(#\|!\|$\)' build/compile-set.txt | while read -r p; do
  mkdir -p "target/set/$(dirname "$p")"
  ln -s "$(pwd)/src/main/java/$p" "target/set/$p"
done
# A line "!path" leaves that file out of a folder named above: the linked folders on its way are
# replaced by real folders holding links to their entries.
grep '^!' build/compile-set.txt | cut -c2- | while read -r x; do
  d=target/set
  for part in $(echo "$x" | tr '/' ' '); do
    d="$d/$part"
    if [ -L "$d" ] && [ -d "$d" ]; then
      src=$(readlink "$d"); rm "$d"; mkdir "$d"
      for e in "$src"/*; do ln -s "$e" "$d/$(basename "$e")"; done
    fi
  done
  rm -f "target/set/$x"
done
