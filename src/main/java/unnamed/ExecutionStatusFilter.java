/*
 * Three status filters: all, executable, or execution complete.
 */
package unnamed;

public enum ExecutionStatusFilter {
    ALL, EXECUTABLE, EXECUTION_COMPLETE;

}
