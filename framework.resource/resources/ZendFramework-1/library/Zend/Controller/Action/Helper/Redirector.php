<?php
/* Stand-in for Zend Framework 1's Zend_Controller_Action_Helper_Redirector (bundled library): declarations only. */

/**
 * Redirects to another action or URL.
 */
class Zend_Controller_Action_Helper_Redirector extends Zend_Controller_Action_Helper_Abstract
{
    /** @var int */
    protected $_code = 302;

    /** @var string */
    protected $_redirectUrl = null;

    /**
     * @param int $code
     * @return Zend_Controller_Action_Helper_Redirector
     */
    public function setCode($code)
    {
        $this->_code = (int) $code;
        return $this;
    }

    /**
     * @param string $action
     * @param string $controller
     * @param string $module
     * @param array $params
     * @return Zend_Controller_Action_Helper_Redirector
     */
    public function gotoSimple($action, $controller = null, $module = null, array $params = array())
    {
        $this->_redirectUrl = '/' . ($module ? $module . '/' : '') . ($controller ? $controller . '/' : '') . $action;
        return $this;
    }

    /**
     * @param string $url
     * @param array $options
     * @return Zend_Controller_Action_Helper_Redirector
     */
    public function gotoUrl($url, array $options = array())
    {
        $this->_redirectUrl = $url;
        return $this;
    }

    /**
     * @return string
     */
    public function getRedirectUrl()
    {
        return $this->_redirectUrl;
    }

    /**
     * $this->_helper->redirector('index') is gotoSimple('index').
     *
     * @param string $action
     * @param string $controller
     * @param string $module
     * @param array $params
     * @return Zend_Controller_Action_Helper_Redirector
     */
    public function direct($action, $controller = null, $module = null, array $params = array())
    {
        return $this->gotoSimple($action, $controller, $module, $params);
    }
}
