package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * The create condition of a document in a box.
 */
public class OapCreateCondition implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Define member variable */
    private boolean auto;
    private boolean overWrite;

    /**
     * Disable the default constructor.
     */
    @SuppressWarnings("unused")
    private OapCreateCondition() {
        // Defaults: revision numbers are assigned automatically, and an existing document with the
        // same name is not overwritten.
        auto = true;
        overWrite = false;
    }

    /**
     * <p>Specify whether the revision numbers of overlapping documents are assigned automatically or not
     * 
     * @return Automatic assignment of document revision numbers is specified. 
     */
    public boolean getAuto() {
        return auto;
    }

    /**
     * <p>When the same file name exists in the existing document, it can be specified whether it can be overwritten or not.
     * 
     * @return The overwriting is specified. 
     */
    public boolean getOverWrite() {
        return overWrite;
    }

    /**
     * create condition string
     * 
     * @return a condition string
     */
    public String createConditon() {
        // Booleans print as true or false, so the defaults yield
        // <CreateCondition><Auto>true</Auto><OverWrite>false</OverWrite></CreateCondition>.
        return "<CreateCondition>" + "<Auto>" + auto + "</Auto>" + "<OverWrite>" + overWrite + "</OverWrite>"
                + "</CreateCondition>";
    }
}
