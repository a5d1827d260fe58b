<?php
/* Stand-in for Zend Framework 1's Zend_Version (bundled library): its VERSION names the bundled release. */

/**
 * Version of the Zend Framework 1 library.
 */
final class Zend_Version
{
    const VERSION = '1.12.3';

    /**
     * @param string $version
     * @return int -1, 0 or 1 as version_compare gives for $version against VERSION
     */
    public static function compareVersion($version)
    {
        return version_compare(strtolower($version), strtolower(self::VERSION));
    }
}
