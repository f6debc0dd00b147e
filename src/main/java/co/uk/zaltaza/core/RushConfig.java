/*
 * Read-only settings: database name and version, run and upgrade flags, annotation requirement,
 * debug and logging switches.
 */
package co.uk.zaltaza.core;

public interface RushConfig {
    public String dbName();

    public int dbVersion();

    public boolean firstRun();

    public boolean upgrade();

    public boolean requireTableAnnotation();

    public boolean inDebug();

    public boolean log();
}
