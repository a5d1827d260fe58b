<?php
/* Stand-in for Zend Framework 1's Zend_View_Interface (bundled library): declarations only. */

/**
 * A view: variables assigned by the controller, rendered by a view script.
 */
interface Zend_View_Interface
{
    /**
     * @param string|array $spec
     * @param mixed $value
     * @return Zend_View_Interface
     */
    public function assign($spec, $value = null);

    /**
     * @param string $name view script, e.g. 'index/index.phtml'
     * @return string
     */
    public function render($name);
}
