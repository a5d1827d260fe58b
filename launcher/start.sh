#!/bin/bash
# Starts the Eclipse IDE with the plug-ins (build first: mvn -B clean install -DskipTests).
# The workspace and configuration live in run/ (kept between starts); without a DISPLAY it runs under its own Xvfb.
cd "$(dirname "$0")/.."
B=launcher/target/bundles
exec bash launcher/with-display.sh 0 java -cp launcher/target/launcher-1.0.0.jar:$B/org.eclipse.osgi-3.22.0.jar \
    org.weldevex.launcher.Main $B run org.eclipse.ui.ide.workbench "$@"
