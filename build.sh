# Run by pom.xml: unpacks the AARs, merges the manifests and packs the resources with aapt.
set -e
t=target c=node_modules/@capacitor
a=$c/android/capacitor/src/main
L=$c/push-notifications/android/src/main/AndroidManifest.xml X=com.getcapacitor.android S=
mkdir -p $t/aar $t/gen $t/p/values
for f in $(tr : '\n' <<< "$2" | grep aar$); do
  d=$t/aar/$(basename $f)
  unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d $t/classes
  L=$L:$d/AndroidManifest.xml
  [ -d $d/res ] || continue
  find $d/res -name '*.xml' -exec sed -i 's/<id name/<item type="id" name/' {} +
  S="$S -S $d/res" X=$X:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
cp -r $a/java/. $c/*/android/src/main/java/. $t/gen
# R.java's ids, pinned in public.xml
awk 'BEGIN{print "<resources>"} /class/{t=$5} /=/{split($4,a,/[=;]/); if(t=="style")gsub("_",".",a[1])
printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n",t,a[1],a[2]} END{print "</resources>"}' \
  src/main/java/com/drarivel/holdist/R.java > $t/p/values/public.xml
java -cp $1 com.android.manifmerger.Merger --main src/main/AndroidManifest.xml --libs $L \
  --placeholder applicationId=com.drarivel.holdist --out $t/AndroidManifest.xml
aapt package -f --auto-add-overlay -M $t/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S $a/res $S -S $t/p -A src/main/assets \
  -A $a/assets -mJ $t/gen --extra-packages $X -F $t/app.apk
rm $t/gen/com/drarivel/holdist/R.java
