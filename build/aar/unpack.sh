#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to $1/aar into $1/aars/NAME and merges
# their classes.jar files into $1/aar-classes.jar. Library values that aapt v1 rejects are rewritten.
set -euo pipefail
t=$1
stamp=$t/aars/.done
[ -f "$stamp" ] && [ "$stamp" -nt "$(dirname "$0")/pom.xml" ] && [ -f "$t/aar-classes.jar" ] && exit 0
rm -rf "$t/aars" "$t/merged" && mkdir -p "$t/aars" "$t/merged"
for a in "$t"/aar/*.aar; do
  n=$(basename "$a" .aar)
  mkdir -p "$t/aars/$n" && (cd "$t/aars/$n" && unzip -qo "$a")
  [ -f "$t/aars/$n/classes.jar" ] && (cd "$t/merged" && unzip -qo "$t/aars/$n/classes.jar" || [ $? = 1 ])
  for libs in "$t/aars/$n"/libs/*.jar; do [ -f "$libs" ] && (cd "$t/merged" && unzip -qo "$libs"); done || true
  # framework-res.apk is API 29: resource folders for API 30 and up name what it lacks; their layouts
  # name none of it and are kept (Glance's R names its layouts for API 31 and up)
  [ -d "$t/aars/$n/res" ] && find "$t/aars/$n/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' ! -name 'layout-v*' -exec rm -rf {} +
  if [ -d "$t/aars/$n/res/values" ]; then
    python3 "$(dirname "$0")/fixres.py" "$t/aars/$n/res"
    # aapt v1 takes no <id name="x"/> in library values, nor Material's <macro>, nor a format on a
    # framework attr, nor a percentage in <dimen>
    find "$t/aars/$n/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#' {} +
  fi
done
rm -f "$t"/merged/META-INF/*.SF "$t"/merged/META-INF/*.RSA "$t"/merged/META-INF/*.DSA
(cd "$t/merged" && jar cf "$t/aar-classes.jar" .)
touch "$stamp"
