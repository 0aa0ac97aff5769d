package kr.co.lannevan.docuextracter.sdt.api.util.xzip.apacheant;

/**
 * Zip64 writing policy: AsNeeded leaves the extensions out only where they are clearly unneeded.
 */
public
enum Zip64Mode {
    /**
     * Use Zip64 extensions for all entries, even if it is clear it is
     * not required.
     */
    Always,
    /**
     * Don't use Zip64 extensions for any entries.
     */
    Never,
    /**
     * Use Zip64 extensions for all entries where they are required,
     * don't use them for entries that clearly don't require them.
     *
     */
    AsNeeded;
}
