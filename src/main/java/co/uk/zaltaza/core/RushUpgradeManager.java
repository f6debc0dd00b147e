/*
 * Declares an upgrade pass over classes that uses its callback to run raw SQL, query rows and
 * create classes.
 */
package co.uk.zaltaza.core;

import java.util.List;

public interface RushUpgradeManager {
    void upgrade(List<Class> classes, UpgradeCallback callback);

    public interface UpgradeCallback {
        void runRaw(String sql);

        public RushStatementRunner.ValuesCallback runStatement(String sql);

        void createClasses(List<Class> classes);
    }
}
