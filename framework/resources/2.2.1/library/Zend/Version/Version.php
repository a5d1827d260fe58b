<?php
/* Stand-in for Zend Framework 2's Zend\Version\Version (embedded library): its VERSION names the embedded release. */

namespace Zend\Version;

/**
 * Version of the Zend Framework 2 library.
 */
final class Version
{
    const VERSION = '2.2.1';

    /**
     * @param string $version
     * @return int -1, 0 or 1 as version_compare gives for $version against VERSION
     */
    public static function compareVersion($version)
    {
        return version_compare(strtolower($version), strtolower(self::VERSION));
    }
}
