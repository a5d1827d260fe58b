<?php
/* Stand-in for Zend Framework 1's Zend_View_Helper_BaseUrl (bundled library): declarations only. */

/**
 * Prefixes a path with the application's base URL.
 */
class Zend_View_Helper_BaseUrl extends Zend_View_Helper_Abstract
{
    /** @var string */
    protected $_baseUrl = '';

    /**
     * @param string $file
     * @return string
     */
    public function baseUrl($file = null)
    {
        return $this->_baseUrl . ($file === null ? '' : '/' . ltrim($file, '/'));
    }
}
