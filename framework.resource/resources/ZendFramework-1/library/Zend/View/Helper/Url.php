<?php
/* Stand-in for Zend Framework 1's Zend_View_Helper_Url (bundled library): declarations only. */

/**
 * Builds the URL of an action.
 */
class Zend_View_Helper_Url extends Zend_View_Helper_Abstract
{
    /**
     * @param array $urlOptions e.g. array('controller' => 'guestbook', 'action' => 'sign')
     * @param string $name route name
     * @param bool $reset
     * @return string
     */
    public function url(array $urlOptions = array(), $name = null, $reset = false)
    {
        return '/' . implode('/', $urlOptions);
    }
}
