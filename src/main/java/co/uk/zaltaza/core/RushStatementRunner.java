/*
 * Declares running work against a RushQue: start and end calls bracket it, raw statements take
 * bound values, the last id is looked up per table, and queries return a ValuesCallback yielding
 * rows as string lists until closed.
 */
package co.uk.zaltaza.core;

import java.util.List;

public interface RushStatementRunner {
    public void startTransition(RushQue que);
    public void endTransition(RushQue que);
    public long runGetLastId(String tableName, RushQue que);
    public void runRaw(String rushStatement, Object[] values, RushQue que);
    public ValuesCallback runGet(String rushStatement, String[] values, RushQue que);

    public interface ValuesCallback {
        public boolean hasNext();
        public List<String> next();
        public void close();
    }
}
