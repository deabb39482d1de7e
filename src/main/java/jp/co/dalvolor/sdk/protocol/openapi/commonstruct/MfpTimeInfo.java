package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * The creation time of a box or a document.
 */
public class MfpTimeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
