#!/bin/sh
# The compile set: build/compile-set.txt names the folders (or files) of src/main/java that are in
# the build, one a line. They are linked into target/set at their package paths, so that the one
# source root that kotlinc and javac get keeps Java's package layout.
set -e
rm -rf target/set
mkdir -p target/set
grep -v '^\s*\(#\|$\)' build/compile-set.txt | while read -r p; do
  mkdir -p "target/set/$(dirname "$p")"
  ln -s "$(pwd)/src/main/java/$p" "target/set/$p"
done
