#!/bin/sh
# Unpacks each AAR that the build copied into target/aar: its classes into target/classes (on every
# compile and test class path), its res/ for aapt. Then links src/main/AndroidManifest.xml and src/main/res with the unpacked AARs' res by Debian's aapt (v1,
# against API 29's framework-res.apk): R.java for every R package that the code imports and for each
# AAR's own package, and the resource apk that Robolectric loads (named in test_config.properties).
set -e
T=target
OUT=$T/generated-sources/r
FIX=$T/aar-res
rm -rf "$FIX" "$OUT"
mkdir -p "$FIX" "$OUT" "$T/test-classes/com/android/tools"
PKGS="com.pz.life.android:org.cocos2dx.lib:com.valritix.android:com.valritix.android.commonui:com.pz.life.android.plugin:io.privonor:io.privonor.sdk:com.minolin.tapresearchkotlinsdk:com.tapjoy.sdk:com.applovin.sdk:com.fenlania:com.valritix.android.bridge:com.dorlaren.mvi.android"
LIBS=""
mkdir -p "$T/classes"
# kotlin-maven-plugin runs kotlin-compiler, which names com.intellij unrelocated; the parcelize plug-in
# on the registry is built for the embeddable compiler, so its names are put back (else it fails).
P=$T/aar/kotlin-parcelize-compiler.jar
java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
  --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED build/Unshade.java "$P" "$P.tmp" && mv "$P.tmp" "$P"
for f in "$T"/aar/*.aar; do
  n=$(basename "$f" .aar)
  d="$T/aar/$n"
  if [ ! -d "$d" ]; then
    unzip -q -o "$f" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" || true
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d "$T/classes"
    # Kotlin finds an AAR's top-level functions (core-ktx's edit, lifecycleScope) through its module file.
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
  [ -d "$d/res" ] || continue
  cp -r "$d/res" "$FIX/$n"
  # aapt v1 knows no <id> tag, calls an android: attr that keeps its format inside declare-styleable
  # defined twice, and material's layouts name ids before they are declared.
  find "$FIX/$n" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/(<attr[^>]*name="android:[^"]*")[^>]*format="[^"]*"/\1/; s/(<attr) format="[^"]*"([^>]*name="android:)/\1\2/' {} +
  find "$FIX/$n" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  LIBS="$LIBS -S $FIX/$n"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $LIBS \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$OUT" --extra-packages "$PKGS" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.pz.life.android
PROPS
