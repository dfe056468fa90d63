#!/usr/bin/env bash
# The back-end stand-in's self-signed certificate for the five host names, a trust store of the JDK's
# certificates plus that one, and a hosts file that points the five names at this machine.
set -euo pipefail
java_home=$1
cd target
rm -f backend.p12 backend.cer truststore.p12
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=assets.example \
    -ext SAN=dns:assets.example,dns:assets-api.example,dns:api.example,dns:fms-portal.example,dns:files.example \
    -keystore backend.p12 -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -alias backend -keystore backend.p12 -storepass changeit -file backend.cer >/dev/null 2>&1
keytool -importkeystore -noprompt -srckeystore "$java_home/lib/security/cacerts" -srcstorepass changeit \
    -destkeystore truststore.p12 -deststoretype PKCS12 -deststorepass changeit >/dev/null 2>&1
keytool -importcert -noprompt -alias backend -file backend.cer -keystore truststore.p12 -storepass changeit >/dev/null 2>&1
echo "127.0.0.1 localhost assets.example assets-api.example api.example fms-portal.example files.example" > hosts
