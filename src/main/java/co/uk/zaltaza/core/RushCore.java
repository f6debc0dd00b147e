/*
 * The store's entry point. initialize builds a core from its config, class finder, runner,
 * generators, loader and upgrader, sets up the tables, then publishes it for getInstance. Each
 * operation first makes a RushQue, which takes the global lock, and ends it in a finally block, so
 * the lock is freed even when something throws. Saves, deletes and setup also run inside one
 * runner transaction. The generators and loader do not touch the database; they call back into the
 * inner callbacks, which send SQL to the runner under the same que.
 */
package co.uk.zaltaza.core;

import java.util.List;

/**
 * The store: sets up the tables and runs saves, deletes and loads, each as one RushQue.
 */
public class RushCore {
    /**
     * volatile, so a thread calling getInstance sees the core that initialize set up fully on
     * another thread.
     */
    private static volatile RushCore instance;

    private final RushConfig config;
    private final RushClassFinder finder;
    private final RushStatementRunner runner;
    private final RushStatementGenerator generator;
    private final RushTableStatementGenerator tableGenerator;
    private final RushClassLoader loader;
    private final RushUpgradeManager upgrader;

    private RushCore(RushConfig config, RushClassFinder finder, RushStatementRunner runner, RushStatementGenerator generator,
                     RushTableStatementGenerator tableGenerator, RushClassLoader loader, RushUpgradeManager upgrader) {
        this.config = config;
        this.finder = finder;
        this.runner = runner;
        this.generator = generator;
        this.tableGenerator = tableGenerator;
        this.loader = loader;
        this.upgrader = upgrader;
    }

    /**
     * Creates or upgrades the tables and replaces the instance; the db version is then stored so
     * the next start is neither a first run nor an upgrade.
     */
    public static void initialize(RushConfig config, RushClassFinder finder, RushStatementRunner runner, RushStatementGenerator generator,
                                  RushTableStatementGenerator tableGenerator, RushClassLoader loader, RushUpgradeManager upgrader) {
        RushCore core = new RushCore(config, finder, runner, generator, tableGenerator, loader, upgrader);
        // setUp runs before the assignment, so until the tables are ready getInstance still
        // returns the previous core, or null.
        core.setUp();
        instance = core;
    }

    public static RushCore getInstance() {
        return instance;
    }

    public void save(List<? extends Rush> rushes) {
        RushQue que = new RushQue();
        try {
            // endTransition, which commits, is reached only when statement generation finishes
            // without throwing.
            runner.startTransition(que);
            // Each object's statement runs at once through Statements, and its id is set as it
            // goes.
            generator.generateSaveOrUpdate(rushes, new Statements(que));
            runner.endTransition(que);
        } finally {
            que.end();
        }
    }

    public void delete(List<? extends Rush> rushes) {
        RushQue que = new RushQue();
        try {
            runner.startTransition(que);
            generator.generateDelete(rushes, new Statements(que));
            runner.endTransition(que);
        } finally {
            que.end();
        }
    }

    /**
     * Runs a SELECT of rush_id and then the class's stored fields, and builds the objects.
     */
    public <T extends Rush> List<T> load(Class<T> clazz, String sql, String[] values) {
        final RushQue que = new RushQue();
        try {
            // que.end runs only after the loader has read every row and returned, so the lock
            // covers the whole read.
            return loader.loadClasses(clazz, runner.runGet(sql, values, que), new RushClassLoader.LoadCallback() {
                @Override
                public RushStatementRunner.ValuesCallback runStatement(String rush) {
                    return runner.runGet(rush, null, que);
                }

                @Override
                public void didLoadObject(Rush rush, long id) {
                    ((RushObject) rush).setId(id);
                }
            });
        } finally {
            que.end();
        }
    }

    private void setUp() {
        final RushQue que = new RushQue();
        try {
            runner.startTransition(que);
            List<Class> classes = finder.findClasses(config);
            // Both flags were read from the database file before the runner opened it. The upgrade
            // check comes first; if neither flag is set, no tables are made.
            if (config.upgrade()) {
                upgrader.upgrade(classes, new RushUpgradeManager.UpgradeCallback() {
                    @Override
                    public void runRaw(String sql) {
                        runner.runRaw(sql, null, que);
                    }

                    @Override
                    public RushStatementRunner.ValuesCallback runStatement(String sql) {
                        return runner.runGet(sql, null, que);
                    }

                    @Override
                    public void createClasses(List<Class> classes) {
                        createTables(classes, que);
                    }
                });
            } else if (config.firstRun()) {
                createTables(classes, que);
            }
            // AndroidRushConfig compares against this version on the next start. For example,
            // stored 3 with a config of 3 gives no upgrade, while a config of 4 triggers one.
            runner.runRaw("PRAGMA user_version = " + config.dbVersion(), null, que);
            runner.endTransition(que);
        } finally {
            que.end();
        }
    }

    private void createTables(List<Class> classes, final RushQue que) {
        tableGenerator.generateStatements(classes, new RushTableStatementGenerator.StatementCallback() {
            @Override
            public void statementCreated(String statement) {
                // Each CREATE runs at once, inside setUp's transaction.
                runner.runRaw(statement, null, que);
            }
        });
    }

    /**
     * Runs one save or delete's statements and sets or clears the objects' ids.
     */
    private class Statements implements RushStatementGenerator.Callback {
        private final RushQue que;

        Statements(RushQue que) {
            this.que = que;
        }

        @Override
        public void createdOrUpdateStatement(String statement, Object[] values) {
            runner.runRaw(statement, values, que);
        }

        @Override
        public void deleteStatement(String statement, Object[] values) {
            runner.runRaw(statement, values, que);
        }

        @Override
        public long lastIdInTable(String tableName) {
            // Uses the same que and transaction as the INSERT just run, so MAX sees the new row.
            return runner.runGetLastId(tableName, que);
        }

        @Override
        public void addRush(Rush rush, long insertID) {
            ((RushObject) rush).setId(insertID);
        }

        @Override
        public void removeRush(Rush rush) {
            ((RushObject) rush).setId(-1);
        }
    }
}
