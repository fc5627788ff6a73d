#!/usr/bin/env bash
# Puts the AAR-only libraries of build/aars.txt (lines groupId:artifactId:version) on the
# build's class path: fetches each .aar, unpacks it to target/aar/<artifactId>-<version>/
# (its res/ is kept for aapt) and installs its classes.jar into the local Maven repository
# as aar.<groupId>:<artifactId>:<version> (packaging jar), the coordinates pom.xml declares.
# Idempotent; artifacts already unpacked and installed are skipped.
# MAVEN_REPO_LOCAL=<dir> selects another local repository than ~/.m2/repository.
set -euo pipefail
cd "$(dirname "$0")/.."

repo=${MAVEN_REPO_LOCAL:-$HOME/.m2/repository}
mvn_args=(-B -q)
if [ -n "${MAVEN_REPO_LOCAL:-}" ]; then
  mvn_args+=("-Dmaven.repo.local=$MAVEN_REPO_LOCAL")
elif [[ "${MAVEN_OPTS:-}" =~ -Dmaven\.repo\.local=([^[:space:]]+) ]]; then
  repo=${BASH_REMATCH[1]}
fi
out=$PWD/target/aar
mkdir -p "$out"

while IFS=: read -r g a v; do
  v=${v%$'\r'}
  [ -z "$g" ] || [[ $g == \#* ]] && continue
  gp=${g//./\/}
  dir=$out/$a-$v
  installed=$repo/aar/$gp/$a/$v/$a-$v.jar

  if [ ! -f "$dir/classes.jar" ]; then
    aar=$repo/$gp/$a/$v/$a-$v.aar
    if [ -f "$aar" ]; then
      cp "$aar" "$out/"
    else
      echo "aars.sh: fetching $g:$a:$v:aar"
      (cd "$out" && mvn "${mvn_args[@]}" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy \
        -Dartifact="$g:$a:$v:aar" -DoutputDirectory="$out")
    fi
    rm -rf "$dir.tmp" && mkdir "$dir.tmp"
    (cd "$dir.tmp" && jar xf "$out/$a-$v.aar")
    [ -f "$dir.tmp/classes.jar" ] || { echo "aars.sh: no classes.jar in $a-$v.aar" >&2; exit 1; }
    rm -rf "$dir" && mv "$dir.tmp" "$dir"
  fi

  if [ ! -f "$installed" ]; then
    echo "aars.sh: installing aar.$g:$a:$v"
    (cd "$out" && mvn "${mvn_args[@]}" org.apache.maven.plugins:maven-install-plugin:3.1.3:install-file \
      -Dfile="$dir/classes.jar" -DgroupId="aar.$g" -DartifactId="$a" -Dversion="$v" \
      -Dpackaging=jar -DgeneratePom=true)
  fi
done < build/aars.txt
