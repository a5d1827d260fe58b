#!/bin/bash
# Starts the Eclipse IDE with the plug-ins (build first: mvn -B clean install -DskipTests).
# The workspace and configuration live in run/ (kept between starts); without a DISPLAY it runs under its own Xvfb.
# --zf-server (first argument): also starts stubs/zf-server, the stand-in of the Zend Framework version API and
# release downloads, and points the IDE at it: its network proxy settings and the JVM's trust store.
cd "$(dirname "$0")/.."
B=launcher/target/bundles
J=()
if [ "${1:-}" = --zf-server ]; then
  shift
  D=run/zf-server; mkdir -p $D; : > $D/port
  java stubs/zf-server/ZfServer.java $D framework.resource/resources/ZendFramework-1 framework/resources/2.2.1 > $D/port &
  S=$!; trap "kill $S" EXIT
  until [ -s $D/port ]; do kill -0 $S || exit 1; sleep 0.2; done
  P=$(head -1 $D/port)
  printf 'org.eclipse.core.net/%s\n' proxiesEnabled=true systemProxiesEnabled=false proxyData/HTTP/host=localhost \
    proxyData/HTTP/port=$P proxyData/HTTPS/host=localhost proxyData/HTTPS/port=$P > $D/proxy.ini
  J=(-Declipse.pluginCustomization=$D/proxy.ini -Djavax.net.ssl.trustStore=$D/trust.p12
     -Djavax.net.ssl.trustStorePassword=zfserver)
fi
bash launcher/with-display.sh 0 java "${J[@]}" -cp launcher/target/launcher-1.0.0.jar:$B/org.eclipse.osgi-3.22.0.jar \
    org.weldevex.launcher.Main $B run org.eclipse.ui.ide.workbench "$@"
