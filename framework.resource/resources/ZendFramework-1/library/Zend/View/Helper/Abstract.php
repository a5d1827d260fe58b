<?php
/* Stand-in for Zend Framework 1's Zend_View_Helper_Abstract (bundled library): declarations only. */

/**
 * Base class of view helpers; a helper Zend_View_Helper_Foo offers foo() to view scripts as $this->foo().
 */
abstract class Zend_View_Helper_Abstract
{
    /** @var Zend_View_Interface */
    public $view = null;

    /**
     * @param Zend_View_Interface $view
     * @return Zend_View_Helper_Abstract
     */
    public function setView(Zend_View_Interface $view)
    {
        $this->view = $view;
        return $this;
    }
}
