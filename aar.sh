# Run by the build with the AARs: unpacks them, makes R and target/resources.ap_, fills target/classes.
set -e
res=(-S src/main/res)
mkdir -p target/classes target/gen
for aar in "$@"; do
    dir=$PWD/target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd target/classes && jar xf "$dir/classes.jar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res") && grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -J target/gen -F target/resources.ap_ "${res[@]}" --extra-packages "${packages#:}"
javac -d target/classes $(find target/gen -name '*.java')
