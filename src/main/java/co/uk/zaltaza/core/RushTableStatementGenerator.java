/*
 * Declares producing statements for a list of classes, handing each string to the callback as it
 * is created.
 */
package co.uk.zaltaza.core;

import java.util.List;

public interface RushTableStatementGenerator {
    public void generateStatements(List<Class> classes, StatementCallback callback);
    public interface StatementCallback {
        public void statementCreated(String statement);
    }
}
