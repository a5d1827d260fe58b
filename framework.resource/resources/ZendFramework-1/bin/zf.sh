#!/bin/bash
# Stand-in for the Zend Framework 1 command-line tool (zf), written in bash as the machine may have no PHP.
# Supports: zf create project NAME | zf create controller NAME (inside a project) | zf show version.

fail() { echo "zf: $*" >&2; exit 1; }

# controller <Name>: writes application/controllers/<Name>Controller.php and its index view script
controller() {
	local name="${1^}" dir
	dir=$(printf %s "$1" | sed 's/\([a-z0-9]\)\([A-Z]\)/\1-\2/g' | tr 'A-Z' 'a-z')
	[ -e "application/controllers/${name}Controller.php" ] && fail "controller ${name}Controller exists already"
	mkdir -p "application/views/scripts/$dir" || exit 1
	cat > "application/controllers/${name}Controller.php" <<EOF
<?php
/* Action controller ${name}Controller (written by zf create controller). */

class ${name}Controller extends Zend_Controller_Action
{
    public function init()
    {
    }

    public function indexAction()
    {
    }
}
EOF
	cat > "application/views/scripts/$dir/index.phtml" <<EOF
<?php /* View script of ${name}Controller::indexAction (written by zf create controller). */ ?>
<h1>${name}</h1>
<p>View script for controller <b>${name}</b> and action <b>index</b>.</p>
EOF
	echo "Creating a controller at $PWD/application/controllers/${name}Controller.php"
	echo "Creating a view script for the index action method at $PWD/application/views/scripts/$dir/index.phtml"
}

project() {
	[ -e "$1/application" ] && fail "a project exists already in $1"
	mkdir -p "$1" && cd "$1" || exit 1
	mkdir -p application/configs application/controllers application/models application/views/helpers \
		application/views/scripts library public || exit 1
	cat > application/bootstrap.php <<'EOF'
<?php
/* Bootstrap of the Zend Framework 1 application (written by zf create project); public/index.php runs it. */

class Bootstrap
{
    public function run()
    {
        $front = Zend_Controller_Front::getInstance();
        $front->setControllerDirectory('../application/controllers');
        $front->dispatch();
    }
}
EOF
	cat > application/configs/application.ini <<'EOF'
; Settings of the Zend Framework 1 application (written by zf create project).
[production]
phpSettings.display_errors = 0
includePaths.library = APPLICATION_PATH "/../library"
resources.frontController.controllerDirectory = APPLICATION_PATH "/controllers"

[development : production]
phpSettings.display_errors = 1
EOF
	cat > public/index.php <<'EOF'
<?php
/* Front script of the Zend Framework 1 application (written by zf create project): every request starts here. */
define('APPLICATION_PATH', realpath(dirname(__FILE__) . '/../application'));
set_include_path(APPLICATION_PATH . '/../library' . PATH_SEPARATOR . get_include_path());
require_once APPLICATION_PATH . '/bootstrap.php';
$bootstrap = new Bootstrap();
$bootstrap->run();
EOF
	cat > public/.htaccess <<'EOF'
# Apache rules of the Zend Framework 1 application (written by zf create project): requests that are no file go to index.php.
RewriteEngine On
RewriteCond %{REQUEST_FILENAME} -s [OR]
RewriteCond %{REQUEST_FILENAME} -l [OR]
RewriteCond %{REQUEST_FILENAME} -d
RewriteRule ^.*$ - [NC,L]
RewriteRule ^.*$ index.php [NC,L]
EOF
	controller Index > /dev/null
	echo "Creating project at $PWD"
}

case "$1 $2" in
"create project")
	[ -n "$3" ] || fail "usage: zf create project NAME"
	project "$3" ;;
"create controller")
	[[ "$3" =~ ^[A-Za-z][A-Za-z0-9]*$ ]] || fail "usage: zf create controller NAME (letters and digits)"
	[ -d application/controllers ] || fail "$PWD is not a Zend Framework project (no application/controllers)"
	controller "$3" ;;
"show version")
	v=$(sed -n "s/.*VERSION *= *'\([^']*\)'.*/\1/p" "$(dirname "$0")/../library/Zend/Version.php")
	[ -n "$v" ] || fail "no library/Zend/Version.php beside the tool"
	echo "Zend Framework Version: $v" ;;
*)
	fail "unsupported command: zf $*" ;;
esac
