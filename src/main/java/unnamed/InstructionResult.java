/*
 * Status report built from an ExecutionReport. It copies the report's status and error code and
 * wraps its instruction in a new UpdateInstruction.
 */
package unnamed;

public class InstructionResult extends StatusReport
{
    private UpdateInstruction instruction;

    public InstructionResult(final ExecutionReport executionReport)
    {
        super();
        // A null report leaves the base defaults in place and the instruction null.
        if (executionReport != null)
        {
            setStatus(executionReport.getStatus());
            setErrorCode(executionReport.getErrorCode());
            instruction = new UpdateInstruction(executionReport.getInstruction());
        }
    }

    public UpdateInstruction getInstruction()
    {
        return instruction;
    }
}
