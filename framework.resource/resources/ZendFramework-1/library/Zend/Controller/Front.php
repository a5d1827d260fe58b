<?php
/* Stand-in for Zend Framework 1's Zend_Controller_Front (bundled library): declarations only. */

/**
 * Front controller: knows the controller folders and dispatches requests.
 */
class Zend_Controller_Front
{
    /** @var Zend_Controller_Front */
    protected static $_instance = null;

    /** @var array module name => controller folder */
    protected $_controllerDirectory = array();

    /**
     * @return Zend_Controller_Front
     */
    public static function getInstance()
    {
        if (null === self::$_instance) {
            self::$_instance = new self();
        }
        return self::$_instance;
    }

    /**
     * @param string|array $directory
     * @param string $module
     * @return Zend_Controller_Front
     */
    public function setControllerDirectory($directory, $module = null)
    {
        $this->_controllerDirectory = is_array($directory) ? $directory : array();
        if (is_string($directory)) {
            $this->addControllerDirectory($directory, $module);
        }
        return $this;
    }

    /**
     * @param string $directory
     * @param string $module
     * @return Zend_Controller_Front
     */
    public function addControllerDirectory($directory, $module = null)
    {
        $this->_controllerDirectory[null === $module ? 'default' : $module] = $directory;
        return $this;
    }

    /**
     * @return array
     */
    public function getControllerDirectory()
    {
        return $this->_controllerDirectory;
    }

    /**
     * Dispatches the current request (not part of this stand-in).
     */
    public function dispatch()
    {
    }
}
