/*
 * Builds the PJL text that wraps a print job, appending lines in call order to one StringBuffer
 * that build and toString return whole. A job opens with addJobHeader, takes any number of chained
 * setters that each append zero or more '@PJL SET' lines, and closes with appendEndOfJob; nothing
 * in the class enforces that order. setModelName looks up a per-model profile from
 * JobSettingsWriter's auth info map. The profile-driven setters read string keys from that profile
 * to choose which PJL key to write, and most of them fall back to a fixed key when no profile was
 * found. Every String argument that a public method writes into the text first passes through
 * pjlValue, and the COE type line is written at most once per builder.
 */
package jp.co.dalvolor.sdk.util;

import android.text.TextUtils;

import jp.co.dalvolor.sdk.print.MfpPrintSettingPageSelect;
import jp.co.dalvolor.sdk.print.jobsettings.JobSettingsWriter;
import jp.co.dalvolor.sdk.print.jobsettings.JobSettingsWriter.DeviceAuthInfo;

public class PjlJobBuilder {
    /**
     * Tag passed to MfpLog for every debug and error message in this class; it is the simple class
     * name.
     */
    private static final String logTag = PjlJobBuilder.class.getSimpleName();

    /**
     * Set once the KMCOETYPE line has been appended, so setCoeType writes that line at most once
     * even though setSecurityPrintPass, setAuthUserPass and setAuthAccountPass each call it. It is
     * never reset, just as the buffer is never cleared.
     */
    private boolean coeWritten = false;
    /**
     * Holds the whole job text in append order. No method removes or rewrites anything, so each
     * setter adds its lines after those already present, and calling a setter twice writes its key
     * twice.
     */
    private StringBuffer buffer;
    /**
     * True when setModelName found no profile for the model; the profile-driven setters then take
     * their default branch instead of reading profile. It starts false and is only ever set to
     * true, so a later setModelName call that does find a profile leaves it true.
     */
    private boolean noProfile;
    /**
     * Model name from setModelName, used for the profile lookup and passed to
     * ModelProfileLookup.isPwdOnlySecurePrint and isIdOnlyAccountAuth; it is null until
     * setModelName runs.
     */
    private String modelName;
    /**
     * Per-model settings found by lookupProfile, whose string getters pick which PJL key each
     * setter writes. It stays null when no profile matched, and also when setModelName was never
     * called; in that second case noProfile is still false, so the profile-driven setters need
     * setModelName to run first or they dereference a null profile.
     */
    private DeviceAuthInfo profile;

    /**
     * Starts with an empty buffer and noProfile false; no model is known yet, so setModelName has
     * to follow before any setter that reads profile.
     */
    public PjlJobBuilder() {
        noProfile = false;
        buffer = new StringBuffer();
    }

    /**
     * Stores the model name and looks up its profile on every call. A null name makes
     * lookupProfile return null, which sets noProfile, so all profile-driven setters then take
     * their default branch.
     */
    public void setModelName(String _modelName) {
        modelName = _modelName;
        profile = lookupProfile(modelName);
        // Only the no-match case changes noProfile; a successful lookup replaces profile but does
        // not set noProfile back to false.
        if (profile == null) {
            noProfile = true;
        }
    }

    /**
     * Returns the accumulated text without clearing it, so repeated calls return the same text
     * plus anything appended since. It adds no end-of-job lines itself; appendEndOfJob has to be
     * called first if they are wanted.
     */
    public String build() {
        // The job text may carry user names and passwords, so only its size is logged
        MfpLog.logDebug(logTag, "PJL length = " + buffer.length());
        return buffer.toString();
    }

    /**
     * Returns the same text as build, without writing the length to the log.
     */
    @Override
    public String toString() {
        return buffer.toString();
    }

    public final PjlJobBuilder addJobHeader(MfpPrintSettingPageSelect pageinfo, String driverJobId) {
        // This escape sequence and the JOB line open the PJL block that appendEndOfJob closes, so
        // this method's lines have to come first in the buffer.
        buffer.append("\u001b%-12345X");
        buffer.append("@PJL JOB");
        // getIsAll true means the whole document is printed, so the JOB line carries no START or
        // END.
        if (!pageinfo.getIsAll()) {
            buffer.append(" START=").append(pageinfo.getStartPage());
            buffer.append(" END=").append(pageinfo.getEndPage());
        }
        buffer.append("\r\n");
        buffer.append("@PJL COMMENT\r\n");
        buffer.append("@PJL SET KMDRIVER=ON\r\n");
        // pjlValue drops quotes and line breaks from the id so it stays inside its quotes on one
        // line; a null driverJobId reaches StringBuffer.append as null and is written as the four
        // letters null.
        buffer.append("@PJL SET DRIVERJOBID = \"").append(pjlValue(driverJobId)).append("\"\r\n");
        buffer.append("@PJL SET KMJOBKIND = 2\r\n");
        return this;
    }

    public final PjlJobBuilder setCopies(int copies, boolean bQty) {
        if (bQty) {
            buffer.append("@PJL SET QTY = ").append(copies).append("\r\n");
        } else {
            buffer.append("@PJL SET COPIES = ").append(copies).append("\r\n");
        }
        return this;
    }

    /**
     * Mode 1 writes PLANESINUSE = 3 with AUTHCOLORMODE ON and mode 2 writes PLANESINUSE = 1 with
     * AUTHCOLORMODE OFF, always as a pair; any other value writes nothing.
     */
    public final PjlJobBuilder setColorMode(int mode) {
        switch (mode) {
            case 1:
                buffer.append("@PJL SET PLANESINUSE = 3\r\n");
                buffer.append("@PJL SET AUTHCOLORMODE = ON\r\n");
                break;
            case 2:
                buffer.append("@PJL SET PLANESINUSE = 1\r\n");
                buffer.append("@PJL SET AUTHCOLORMODE = OFF\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * 1 maps to FULLCOLOR and 2 to GRAYSCALE under KMCOLORSELECT; other values write nothing. It
     * is independent of setColorMode, so a caller wanting both kinds of line calls both methods.
     */
    public final PjlJobBuilder setColorSelect(int select) {
        switch (select) {
            case 1:
                buffer.append("@PJL SET KMCOLORSELECT = FULLCOLOR\r\n");
                break;
            case 2:
                buffer.append("@PJL SET KMCOLORSELECT = GRAYSCALE\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Always writes exactly one JOBOFFSET line, ON or OFF.
     */
    public final PjlJobBuilder setJobOffset(boolean value) {
        if (value) {
            buffer.append("@PJL SET JOBOFFSET = ON\r\n");
        } else {
            buffer.append("@PJL SET JOBOFFSET = OFF\r\n");
        }
        return this;
    }

    /**
     * Writes nothing and returns this builder, so a chain can contain a step that adds no line.
     */
    public final PjlJobBuilder empty() {
        return this;
    }

    /**
     * Writes HOLD = KMCERTSTORE with no HOLDTYPE line, unlike setHold(true) and setProofPrint,
     * which follow their HOLD line with one.
     */
    public final PjlJobBuilder setHoldCertStore() {
        buffer.append("@PJL SET HOLD = KMCERTSTORE")
        .append("\r\n");
        return this;
    }

    /**
     * Picks the HOLD value from the profile's proof-print key: KMPROOF, PROOF and KMWAITPROOF each
     * write the HOLD line of that name followed by HOLDTYPE = PUBLIC, and with no profile the
     * KMPROOF form is used. An empty profile key logs an error and writes nothing at all, while an
     * unrecognised key logs an error and writes only the HOLDTYPE line.
     */
    public final PjlJobBuilder setProofPrint() {
        if (noProfile) {
            appendProofHold();
            buffer.append("@PJL SET HOLDTYPE = PUBLIC") .append("\r\n");
        } else {
            String holdKey = profile.getProofPrint();
            if (TextUtils.isEmpty(holdKey)) {
                MfpLog.logError(logTag, "setProofPrint isEmpty");
            }
            else if (holdKey.equals("KMPROOF")) {
                appendProofHold();
                buffer.append("@PJL SET HOLDTYPE = PUBLIC").append("\r\n");
            }
            else if (holdKey.equals("PROOF")) {
                appendProofHoldPlain();
                buffer.append("@PJL SET HOLDTYPE = PUBLIC").append("\r\n");
            }
            else if (holdKey.equals("KMWAITPROOF")) {
                appendWaitProofHold();
                buffer.append("@PJL SET HOLDTYPE = PUBLIC").append("\r\n");
            } else {
                MfpLog.logError(logTag, "setProofPrint Root else");
                buffer.append("@PJL SET HOLDTYPE = PUBLIC").append("\r\n");
            }
        }
        return this;
    }

    /**
     * Writes only the HOLD line; every caller appends the HOLDTYPE line after it.
     */
    private final PjlJobBuilder appendProofHold() {
        buffer.append("@PJL SET HOLD = KMPROOF")
            .append("\r\n");
        return this;
    }

    /**
     * Same shape as appendProofHold with the plain PROOF value, used for the profile key PROOF.
     */
    private final PjlJobBuilder appendProofHoldPlain() {
        buffer.append("@PJL SET HOLD = PROOF")
            .append("\r\n");
        return this;
    }

    /**
     * Same shape again with the KMWAITPROOF value, used only for the profile key of that name.
     */
    private final PjlJobBuilder appendWaitProofHold() {
        buffer.append("@PJL SET HOLD = KMWAITPROOF")
        .append("\r\n");
        return this;
    }
    /**
     * Add the secure print parameters
     */
    public final PjlJobBuilder setSecurityPrint(String jobid, String holdkey2, String userpassword, int _coetype) {
        // Models flagged by isPwdOnlySecurePrint skip the job id: an empty or null password writes
        // HOLD = OFF and returns before any COE type or key line, while a non-empty one writes
        // HOLD = ON and HOLDTYPE = PRIVATE. Every other model writes HOLD = ON, HOLDTYPE = PRIVATE
        // and the profile's job id lines even when the password is empty.
        if (ModelProfileLookup.isPwdOnlySecurePrint(modelName)) {
            if (TextUtils.isEmpty(userpassword)) {
                setHold(false);
                return this;
            } else {
                setHold(true);
            }
        } else {
            setHold(true);
            setSecurityPrintId(jobid);
        }
        // Reached on both paths that turn hold on. It writes the COE type line first and then the
        // key line the profile picks, receiving both holdkey2 and userpassword so the profile
        // decides which one is written.
        setSecurityPrintPass(holdkey2,userpassword,_coetype);
        return this;
    }

    /**
     * Sets Hold type
     */
    public final PjlJobBuilder setHold(boolean value) {
        // Turning hold on always adds HOLDTYPE = PRIVATE right after HOLD = ON; turning it off
        // writes only HOLD = OFF.
        if (value) {
            buffer.append("@PJL SET HOLD = ON\r\n");
            setPrivateHoldType();
        } else {
            buffer.append("@PJL SET HOLD = OFF\r\n");
        }
        return this;
    }

    /**
     * It is public, and setHold(true) also calls it, so calling both writes the HOLDTYPE = PRIVATE
     * line twice.
     */
    public final PjlJobBuilder setPrivateHoldType() {
        buffer.append("@PJL SET HOLDTYPE = PRIVATE")
            .append("\r\n");
        return this;
    }


    /**
     * Sets the security print id
     */
    private final PjlJobBuilder setSecurityPrintId(String jobid) {
        // With no profile only KMJOBID is written. A profile key of USERNAME writes the same jobid
        // value twice, once under KMJOBID and once under USERNAME. An empty key returns with
        // nothing written, and an unrecognised key logs an error and writes nothing.
        if (noProfile) {
            appendJobId(jobid);
        } else {
            String jobIdType = profile.getSecurityPrintId();
            if (TextUtils.isEmpty(jobIdType)) {
                return this;
            }
            else if (jobIdType.equals("KMJOBID")) {
                appendJobId(jobid);
            }
            else if (jobIdType.equals("USERNAME")) {
                appendJobId(jobid);
                appendUserName(jobid);
            } else {
                MfpLog.logError(logTag, "setSecurityPrintId Root else");
            }
        }
        return this;
    }

    /**
     * Quotes the filtered id: a jobid of 'ab"c' is written as KMJOBID = "abc" because pjlValue
     * drops the inner quote.
     */
    private void appendJobId(String jobid) {
        buffer.append("@PJL SET KMJOBID = \"").append(pjlValue(jobid)).append("\"\r\n");
    }

    /**
     * Sets the security print password
     */
    private final PjlJobBuilder setSecurityPrintPass(String holdkey2, String userpassword, int _coetype) {
        // Runs before the branch so the KMCOETYPE line, when written, comes before the key line.
        // Whether that line appears depends only on the profile's COE type key, so it can be
        // written even when the password key below is empty and the method returns early.
        setCoeType(_coetype);
        // With no profile, HOLDKEY2 carries holdkey2 and userpassword is not written; the profile
        // key HOLDKEY writes userpassword instead. An empty key writes nothing more, and an
        // unrecognised key logs an error.
        if (noProfile) {
            appendHoldKey2(holdkey2);
        } else {
            String holdKeyType = profile.getSecurityPrintPass();
            if (TextUtils.isEmpty(holdKeyType)) {
                return this;
            }
            else if (holdKeyType.equals("HOLDKEY")) {
                appendHoldKey(userpassword);
            }
            else if (holdKeyType.equals("HOLDKEY2")) {
                appendHoldKey2(holdkey2);
            } else {
                MfpLog.logError(logTag, "setSecurityPrintPass Root else");
            }
        }
        return this;
    }

    /**
     * Quoted after filtering, like every text value here; a null holdkey2 is written as the
     * letters null.
     */
    private void appendHoldKey2(String holdkey2) {
        buffer.append("@PJL SET HOLDKEY2 = \"").append(pjlValue(holdkey2)).append("\"\r\n");
    }

    /**
     * Writes the user password, not holdkey2, under HOLDKEY; only the HOLDKEY profile key leads
     * here.
     */
    private void appendHoldKey(String userpassword) {
        buffer.append("@PJL SET HOLDKEY = \"").append(pjlValue(userpassword)).append("\"\r\n");
    }

    /**
     * Writes the COE type, at most once per builder.
     */
    public final PjlJobBuilder setCoeType(int coetype) {
        // Once a COE line is written later calls do nothing, so the first caller's number wins:
        // setAuthUserPass(p, 1) followed by setAuthAccountPass(q, 2) yields only KMCOETYPE = 1.
        // With a profile, coeWritten is set only for the KMCOETYPE key, so an empty key returns
        // without writing and an unrecognised key logs an error on every call.
        if (!coeWritten) {
            if (noProfile) {
                appendCoeType(String.valueOf(coetype));
                coeWritten = true;
            } else {
                String coeType = profile.getCoeType();
                if (TextUtils.isEmpty(coeType)) {
                    return this;
                }
                else if (coeType.equals("KMCOETYPE")) {
                    appendCoeType(String.valueOf(coetype));
                    coeWritten = true;
                } else {
                    MfpLog.logError(logTag, "setCoeType Root else");
                }
            }
        }
        return this;
    }

    /**
     * Writes the number unquoted as String.valueOf gives it, so a coetype of -1 appears as -1;
     * this value does not pass through pjlValue.
     */
    private void appendCoeType(String coetype) {
        buffer.append("@PJL SET KMCOETYPE = ").append(coetype).append("\r\n");
    }

    /**
     * Two-sided printing
     */
    public final PjlJobBuilder setDuplex (int _duplex) {
        // Each recognised value writes a DUPLEX and a LAYOUT line together: 1 writes DUPLEX OFF
        // and 2 DUPLEX ON, both with LAYOUT NORMAL, and 3 writes DUPLEX OFF with LAYOUT
        // BOOKLET4IN1. Other values write neither line.
        switch (_duplex) {
            case 1:
                buffer.append("@PJL SET DUPLEX = OFF\r\n");
                buffer.append("@PJL SET LAYOUT = NORMAL\r\n");
                break;
            case 2:
                buffer.append("@PJL SET DUPLEX = ON\r\n");
                buffer.append("@PJL SET LAYOUT = NORMAL\r\n");
                break;
            case 3:
                buffer.append("@PJL SET DUPLEX = OFF\r\n");
                buffer.append("@PJL SET LAYOUT = BOOKLET4IN1\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Impose Image
     */
    public final PjlJobBuilder setImposition(int _imposition, int _imporder, boolean _impborders, boolean _impupright) {
        // Records whether _imposition was one of the six counts that have a grid; only then are
        // the order, border and fixed lines written, so an unsupported count such as 3 writes
        // nothing at all.
        boolean supported = false;
        // Each count is split into columns times rows: 2 is 2x1, 4 is 2x2, 6 is 3x2, 8 is 4x2, 9
        // is 3x3 and 16 is 4x4, so columns times rows always equals the count.
        switch (_imposition) {
            case 2:
                buffer.append("@PJL SET IMPCOLUMNS = 2\r\n");
                buffer.append("@PJL SET IMPROWS = 1\r\n");
                supported = true;
                break;
            case 4:
                buffer.append("@PJL SET IMPCOLUMNS = 2\r\n");
                buffer.append("@PJL SET IMPROWS = 2\r\n");
                supported = true;
                break;
            case 6:
                buffer.append("@PJL SET IMPCOLUMNS = 3\r\n");
                buffer.append("@PJL SET IMPROWS = 2\r\n");
                supported = true;
                break;
            case 8:
                buffer.append("@PJL SET IMPCOLUMNS = 4\r\n");
                buffer.append("@PJL SET IMPROWS = 2\r\n");
                supported = true;
                break;
            case 9:
                buffer.append("@PJL SET IMPCOLUMNS = 3\r\n");
                buffer.append("@PJL SET IMPROWS = 3\r\n");
                supported = true;
                break;
            case 16:
                buffer.append("@PJL SET IMPCOLUMNS = 4\r\n");
                buffer.append("@PJL SET IMPROWS = 4\r\n");
                supported = true;
                break;
            default:
                supported = false;
                break;
        }
        if (supported) {
            // _imporder and _impupright together pick one of six order names: order 1 gives
            // RIGHTUP when upright and DOWNRIGHT otherwise. DOWNRIGHT and RIGHTDOWN are each
            // reached by two combinations. An order outside 0 to 3 writes no IMPORDER line, but
            // the border and fixed lines below are still written.
            switch (_imporder) {
                case 0:
                    if (_impupright) {
                        buffer.append("@PJL SET IMPORDER=UPRIGHT\r\n");
                    } else {
                        buffer.append("@PJL SET IMPORDER=RIGHTDOWN\r\n");
                    }
                    break;
                case 1:
                    if (_impupright) {
                        buffer.append("@PJL SET IMPORDER=RIGHTUP\r\n");
                    } else {
                        buffer.append("@PJL SET IMPORDER=DOWNRIGHT\r\n");
                    }
                    break;
                case 2:
                    if (_impupright) {
                        buffer.append("@PJL SET IMPORDER=DOWNRIGHT\r\n");
                    } else {
                        buffer.append("@PJL SET IMPORDER=LEFTDOWN\r\n");
                    }
                    break;
                case 3:
                    if (_impupright) {
                        buffer.append("@PJL SET IMPORDER=RIGHTDOWN\r\n");
                    } else {
                        buffer.append("@PJL SET IMPORDER=DOWNLEFT\r\n");
                    }
                    break;
                default:
                    break;
            }
            // Always exactly one IMPBORDERS line, ON or OFF, for any supported count.
            if (_impborders) {
                buffer.append("@PJL SET IMPBORDERS=ON\r\n");
            } else {
                buffer.append("@PJL SET IMPBORDERS=OFF\r\n");
            }
            // These eight lines turn imposition on and set every spacing, margin and scaling value
            // to zero; they are the same for every supported count and cannot be changed through
            // this method.
            buffer.append("@PJL SET IMPOSITION = ON\r\n");
            buffer.append("@PJL SET IMPCOLSPACE = 0\r\n");
            buffer.append("@PJL SET IMPROWSPACE = 0\r\n");
            buffer.append("@PJL SET IMPLEFT = 0\r\n");
            buffer.append("@PJL SET IMPRIGHT = 0\r\n");
            buffer.append("@PJL SET IMPTOP = 0\r\n");
            buffer.append("@PJL SET IMPBOTTOM = 0\r\n");
            buffer.append("@PJL SET IMPSCALING = 0\r\n");
        }
        return this;
    }

    /**
     * Bind edges
     */
    public final PjlJobBuilder setBinding(int _bind) {
        // 1, 2 and 3 map to TOP, RIGHT and LEFT under BINDING; other values, including 0, write
        // nothing.
        switch (_bind) {
            case 1:
                buffer.append("@PJL SET BINDING = TOP\r\n");
                break;
            case 2:
                buffer.append("@PJL SET BINDING = RIGHT\r\n");
                break;
            case 3:
                buffer.append("@PJL SET BINDING = LEFT\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Set exposure
     */
    public final PjlJobBuilder setExposure(int _exposure) {
        // Values 1 to 5 map directly to EXPOSURE TYPE1 to TYPE5; anything else writes nothing.
        switch (_exposure) {
            case 1:
                buffer.append("@PJL SET EXPOSURE = TYPE1\r\n");
                break;
            case 2:
                buffer.append("@PJL SET EXPOSURE = TYPE2\r\n");
                break;
            case 3:
                buffer.append("@PJL SET EXPOSURE = TYPE3\r\n");
                break;
            case 4:
                buffer.append("@PJL SET EXPOSURE = TYPE4\r\n");
                break;
            case 5:
                buffer.append("@PJL SET EXPOSURE = TYPE5\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Default, Auto, manual feed, Tray
     */
    public final PjlJobBuilder setMediaSource(int _mediaSource) {
        // 0 and 1 write DEFAULT and AUTO, 3 to 7 write TRAY1 to TRAY5 (the value minus 2), and 2
        // goes to setManualFeed because the manual feed lines depend on the profile. Other values
        // write nothing.
        switch (_mediaSource) {
            case 0:
                buffer.append("@PJL SET MEDIASOURCE = DEFAULT\r\n");
                break;
            case 1:
                buffer.append("@PJL SET MEDIASOURCE = AUTO\r\n");
                break;
            case 2:
                setManualFeed();
                break;
            case 3:
                buffer.append("@PJL SET MEDIASOURCE = TRAY1\r\n");
                break;
            case 4:
                buffer.append("@PJL SET MEDIASOURCE = TRAY2\r\n");
                break;
            case 5:
                buffer.append("@PJL SET MEDIASOURCE = TRAY3\r\n");
                break;
            case 6:
                buffer.append("@PJL SET MEDIASOURCE = TRAY4\r\n");
                break;
            case 7:
                buffer.append("@PJL SET MEDIASOURCE = TRAY5\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * With no profile, writes MEDIASOURCE = MANUALFEED. The profile key MEDIASOURCE writes that
     * same line, MANUALFEED writes only MANUALFEED = ON, and MEDIASOURCE_MANUALFEED writes both,
     * the MEDIASOURCE line first. Empty or unrecognised keys log an error and leave the job with
     * no media source line.
     */
    private void setManualFeed() {
        if (noProfile){
            appendMediaSourceManual();
        }
        else {
            String manualFeedType = profile.getManualFeed();
            if (TextUtils.isEmpty(manualFeedType)) {
                MfpLog.logError(logTag, "setManualFeed isEmpty");
            }
            else if (manualFeedType.equals("MEDIASOURCE")){
                appendMediaSourceManual();
            }
            else if (manualFeedType.equals("MEDIASOURCE_MANUALFEED")){
                appendMediaSourceManual();
                appendManualFeed();
            }
            else if (manualFeedType.equals("MANUALFEED")){
                appendManualFeed();
            } else {
                MfpLog.logError(logTag, "setManualFeed Root else");
            }
        }
    }

    private void appendMediaSourceManual() {
        buffer.append("@PJL SET MEDIASOURCE = MANUALFEED\r\n");
    }

    private void appendManualFeed() {
        buffer.append("@PJL SET MANUALFEED = ON\r\n");
    }

    /**
     * User authentication
     */
    public final PjlJobBuilder setAuthUserName(String userName) {
        // With no profile the name goes under KMUSERNAME. The profile key KMUSERNAME or
        // KMPUSERNAME picks that one key, and JAL writes LJOBCREDUSERNAME then KMPUSERNAME with
        // the same name. Empty or unrecognised keys log an error and write no name line. The name
        // itself is not checked, so an empty name is written as empty quotes.
        if (noProfile) {
            appendKmUserName(userName);
        } else {
            String userNameType = profile.getUserName();
            if (TextUtils.isEmpty(userNameType)) {
                MfpLog.logError(logTag, "setAuthUserName isEmpty");
            }
            else if (userNameType.equals("KMUSERNAME")) {
                appendKmUserName(userName);
            }
            else if (userNameType.equals("KMPUSERNAME")) {
                appendKmpUserName(userName);
            }
            else if (userNameType.equals("JAL")) {
                appendLjobCredUserName(userName);
                appendKmpUserName(userName);
            } else {
                MfpLog.logError(logTag, "setAuthUserName Root else");
            }
        }
        return this;
    }

    /**
     * Private writer for the default user-name key, used both with no profile and for the
     * KMUSERNAME profile key.
     */
    private final PjlJobBuilder appendKmUserName(String userName) {
        buffer.append("@PJL SET KMUSERNAME = \"").append(pjlValue(userName)).append("\"\r\n");
        return this;
    }

    private final PjlJobBuilder  appendKmpUserName(String userName) {
        buffer.append("@PJL SET KMPUSERNAME = \"").append(pjlValue(userName)).append("\"\r\n");
        return this;
    }
    /**
     * Public, and also used by setSecurityPrintId for the USERNAME profile key, where it receives
     * the job id rather than a user name.
     */
    public final PjlJobBuilder appendUserName(String userName) {
        buffer.append("@PJL SET USERNAME = \"").append(pjlValue(userName)).append("\"\r\n");
        return this;
    }

    /**
     * Only the JAL profile key reaches this writer, always followed by the KMPUSERNAME line.
     */
    private final PjlJobBuilder appendLjobCredUserName(String userName) {
        buffer.append("@PJL SET LJOBCREDUSERNAME = \"").append(pjlValue(userName)).append("\"\r\n");
        return this;
    }

    /**
     * Writes the COE type before the key line, as the other password setters do. With no profile
     * the password goes under KMUSERKEY2; the profile can pick KMPUSERKEY or KMUSERKEY2, and an
     * empty or unrecognised key logs an error and writes no key line, though the COE line may
     * already be written.
     */
    public final PjlJobBuilder setAuthUserPass(String userPassword, int coeType) {
        setCoeType(coeType);
        if (noProfile) {
            appendKmUserKey2(userPassword);
        } else {
            String userType = profile.getUserPass();
            if (TextUtils.isEmpty(userType)) {
                MfpLog.logError(logTag, "setAuthUserPass isEmpty");
            }
            else if (userType.equals("KMPUSERKEY")) {
                appendKmpUserKey(userPassword);
            }
            else if (userType.equals("KMUSERKEY2")) {
                appendKmUserKey2(userPassword);
            } else {
                MfpLog.logError(logTag, "setAuthUserPass Root else");
            }
        }
        return this;
    }

    /**
     * Public, so the key can also be written directly, without the COE type line that
     * setAuthUserPass adds first.
     */
    public final PjlJobBuilder appendKmUserKey2(String userPassword) {
        buffer.append("@PJL SET KMUSERKEY2 = \"").append(pjlValue(userPassword)).append("\"\r\n");
        return this;
    }

    /**
     * Also public; setAuthUserPass reaches it only for the KMPUSERKEY profile key.
     */
    public final PjlJobBuilder appendKmpUserKey(String userPassword) {
        buffer.append("@PJL SET KMPUSERKEY = \"").append(pjlValue(userPassword)).append("\"\r\n");
        return this;
    }

    public final PjlJobBuilder setAuthAccountName(String accountName) {
        // Models flagged by isIdOnlyAccountAuth never read the profile: an empty or null name
        // writes SECTION = OFF, and any other writes SECTION = ON then SECTIONKEY with the name.
        // Other models use the profile key to pick KMSECTIONNAME, KMPSECTIONNAME, or for JAL both
        // LJOBCREDDEPTID and KMPSECTIONNAME. This method never writes a COE type line.
        if (ModelProfileLookup.isIdOnlyAccountAuth(modelName)) {
            if (TextUtils.isEmpty(accountName)) {
                setSection(false);
            }
            else {
                setSection(true);
                appendSectionKey(accountName);
            }
        } else {
            // On models that are not id-only, an empty or null name writes no line at all, not
            // even SECTION = OFF.
            if (TextUtils.isEmpty(accountName)) {
            }
            else if (noProfile) {
                appendKmSectionName(accountName);
            }
            else {
                String accountNameType = profile.getAccountName();
                if (TextUtils.isEmpty(accountNameType)) {
                    MfpLog.logError(logTag, "setAuthAccountName isEmpty");
                }
                else if (accountNameType.equals("KMSECTIONNAME")) {
                    appendKmSectionName(accountName);
                }
                else if (accountNameType.equals("KMPSECTIONNAME")) {
                    appendKmpSectionName(accountName);
                }
                else if (accountNameType.equals("JAL")) {
                    appendLjobCredDeptId(accountName);
                    appendKmpSectionName(accountName);
                } else {
                    MfpLog.logError(logTag, "setAuthAccountName Root else");
                }
            }
        }
        return this;
    }

    /**
     * Only the id-only branch uses this key, and always right after SECTION = ON.
     */
    private final PjlJobBuilder appendSectionKey(String accountName) {
        buffer.append("@PJL SET SECTIONKEY = \"").append(pjlValue(accountName)).append("\"\r\n");
        return this;
    }

    /**
     * Always writes exactly one SECTION line; setAuthAccountName calls it for id-only models, and
     * callers can also write the line on its own.
     */
    public final PjlJobBuilder setSection(boolean bOn) {
        if (bOn) {
            buffer.append("@PJL SET SECTION = ON\r\n");
        } else {
            buffer.append("@PJL SET SECTION = OFF\r\n");
        }
        return this;
    }

    private final PjlJobBuilder appendKmpSectionName(String name) {
        buffer.append("@PJL SET KMPSECTIONNAME = \"").append(pjlValue(name)).append("\"\r\n");
        return this;
    }

    private final PjlJobBuilder appendKmSectionName(String name) {
        buffer.append("@PJL SET KMSECTIONNAME = \"").append(pjlValue(name)).append("\"\r\n");
        return this;
    }

    /**
     * Only the JAL profile key reaches this writer, always followed by the KMPSECTIONNAME line
     * with the same name.
     */
    private final PjlJobBuilder appendLjobCredDeptId(String name) {
        buffer.append("@PJL SET LJOBCREDDEPTID = \"").append(pjlValue(name)).append("\"\r\n");
        return this;
    }

    /**
     * Writes the COE type first, then the key: no profile gives KMSECTIONKEY2, the profile keys
     * KMSECTIONKEY2 and KMPSECTIONKEY pick that key, and empty or unrecognised keys log an error.
     * Unlike setAuthAccountName it does not skip an empty password, so empty quotes are written.
     */
    public final PjlJobBuilder setAuthAccountPass(String accountPass, int coeType) {
        setCoeType(coeType);
        if (noProfile) {
            appendKmSectionKey2(accountPass);
        } else {
            String accountPassType = profile.getAccountPass();
            if (TextUtils.isEmpty(accountPassType)) {
                MfpLog.logError(logTag, "setAuthAccountPass isEmpty");
            }
            else if (accountPassType.equals("KMSECTIONKEY2")) {
                appendKmSectionKey2(accountPass);
            }
            else if (accountPassType.equals("KMPSECTIONKEY")) {
                appendKmpSectionKey(accountPass);
            } else {
                MfpLog.logError(logTag, "setAuthAccountPass Root else");
            }
        }
        return this;
    }

    private final PjlJobBuilder appendKmpSectionKey(String accountPass) {
        buffer.append("@PJL SET KMPSECTIONKEY = \"").append(pjlValue(accountPass)).append("\"\r\n");
        return this;
    }

    private final PjlJobBuilder appendKmSectionKey2(String password) {
        buffer.append("@PJL SET KMSECTIONKEY2 = \"").append(pjlValue(password)).append("\"\r\n");
        return this;
    }

    /**
     * Portrait, Landscape
     */
    public final PjlJobBuilder setOrientation(int _orientation) {
        // 1 writes PORTRAIT and 2 LANDSCAPE; other values write nothing.
        switch (_orientation) {
            case 1:
                buffer.append("@PJL SET ORIENTATION = PORTRAIT\r\n");
                break;
            case 2:
                buffer.append("@PJL SET ORIENTATION = LANDSCAPE\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Media Type
     */
    public final PjlJobBuilder setMediaType(int _mediaType) {
        // Each value from 1 to 69 writes its MEDIATYPE name followed by the same two lines,
        // MEDIACOLOR = NONE and MEDIAPREPRINTED = OFF, so every recognised type adds exactly three
        // lines. The numbering runs in blocks: 19 to 25 give CUSTOM to CUSTOM7, 32 to 44 give
        // EXCLUSIVEA to EXCLUSIVEM, and 50 to 69 give USERCUSTOM1 to USERCUSTOM20, the value minus
        // 49.
        switch (_mediaType) {
            case 1:
                buffer.append("@PJL SET MEDIATYPE = NOSET\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 2:
                buffer.append("@PJL SET MEDIATYPE = PAPER\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 3:
                buffer.append("@PJL SET MEDIATYPE = RECYCLED\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 4:
                buffer.append("@PJL SET MEDIATYPE = RECYCLED2\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 5:
                buffer.append("@PJL SET MEDIATYPE = BOND\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 6:
                buffer.append("@PJL SET MEDIATYPE = BOND2\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 7:
                buffer.append("@PJL SET MEDIATYPE = POSTCARD\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 8:
                buffer.append("@PJL SET MEDIATYPE = ENVELOPE\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 9:
                buffer.append("@PJL SET MEDIATYPE = TRANSPARENCY\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 10:
                buffer.append("@PJL SET MEDIATYPE = LABELS\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 11:
                buffer.append("@PJL SET MEDIATYPE = SECONDMASTER\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 12:
                buffer.append("@PJL SET MEDIATYPE = ORIGINAL\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 13:
                buffer.append("@PJL SET MEDIATYPE = ORIGINAL2\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 14:
                buffer.append("@PJL SET MEDIATYPE = COATED\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 15:
                buffer.append("@PJL SET MEDIATYPE = COATED2\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 16:
                buffer.append("@PJL SET MEDIATYPE = BOOK\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 17:
                buffer.append("@PJL SET MEDIATYPE = ROUGH\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 18:
                buffer.append("@PJL SET MEDIATYPE = INTERLEAVED\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 19:
                buffer.append("@PJL SET MEDIATYPE = CUSTOM\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 20:
                buffer.append("@PJL SET MEDIATYPE = CUSTOM2\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 21:
                buffer.append("@PJL SET MEDIATYPE = CUSTOM3\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 22:
                buffer.append("@PJL SET MEDIATYPE = CUSTOM4\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 23:
                buffer.append("@PJL SET MEDIATYPE = CUSTOM5\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 24:
                buffer.append("@PJL SET MEDIATYPE = CUSTOM6\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 25:
                buffer.append("@PJL SET MEDIATYPE = CUSTOM7\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 26:
                buffer.append("@PJL SET MEDIATYPE = TAB\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 27:
                buffer.append("@PJL SET MEDIATYPE = LETTERHEAD\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 28:
                buffer.append("@PJL SET MEDIATYPE = SPECIAL\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 29:
                buffer.append("@PJL SET MEDIATYPE = SPECIAL2\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 30:
                buffer.append("@PJL SET MEDIATYPE = SINGLESIDEDONLY\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 31:
                buffer.append("@PJL SET MEDIATYPE = SINGLESIDEDONLY2\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 32:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEA\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 33:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEB\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 34:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEC\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 35:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVED\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 36:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEE\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 37:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEF\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 38:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEG\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 39:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEH\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 40:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEI\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 41:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEJ\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 42:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEK\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 43:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEL\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 44:
                buffer.append("@PJL SET MEDIATYPE = EXCLUSIVEM\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 45:
                buffer.append("@PJL SET MEDIATYPE = COLORCOPY\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 46:
                buffer.append("@PJL SET MEDIATYPE = COATEDGLOSSYLASER\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 47:
                buffer.append("@PJL SET MEDIATYPE = COATEDGLOSSYOFFSET\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 48:
                buffer.append("@PJL SET MEDIATYPE = COATEDMATTELASER\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 49:
                buffer.append("@PJL SET MEDIATYPE = COATEDMATTEOFFSET\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 50:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM1\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 51:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM2\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 52:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM3\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 53:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM4\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 54:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM5\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 55:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM6\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 56:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM7\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 57:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM8\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 58:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM9\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 59:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM10\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 60:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM11\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 61:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM12\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 62:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM13\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 63:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM14\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 64:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM15\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 65:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM16\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 66:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM17\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 67:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM18\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 68:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM19\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            case 69:
                buffer.append("@PJL SET MEDIATYPE = USERCUSTOM20\r\n");
                buffer.append("@PJL SET MEDIACOLOR = NONE\r\n");
                buffer.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;
            // 0, negative values and anything above 69 land here and add no line, so no MEDIACOLOR
            // or MEDIAPREPRINTED line is written either.
            default:
                break;
        }
        return this;
    }

    /**
     * Finish Mode
     */
    public final PjlJobBuilder setFinish(int _finish) {
        // 1 to 6 map to NONE, STAPLE, CENTER, LEFT1POINT, RIGHT1POINT and ANY2POINT under FINISH;
        // value 3 writes the same FINISH = CENTER line that setCenterFold writes, so using both
        // gives that line twice.
        switch (_finish) {
            case 1:
                buffer.append("@PJL SET FINISH = NONE\r\n");
                break;
            case 2:
                buffer.append("@PJL SET FINISH = STAPLE\r\n");
                break;
            case 3:
                buffer.append("@PJL SET FINISH = CENTER\r\n");
                break;
            case 4:
                buffer.append("@PJL SET FINISH = LEFT1POINT\r\n");
                break;
            case 5:
                buffer.append("@PJL SET FINISH = RIGHT1POINT\r\n");
                break;
            case 6:
                buffer.append("@PJL SET FINISH = ANY2POINT\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Center fold
     */
    public final PjlJobBuilder setCenterFold(boolean useCenterFold) {
        // Only true writes anything: FINISH = CENTER then FOLDING = CENTERFOLDIN. setFolding(3)
        // writes the same FOLDING line, so combining the two writes it twice.
        if (useCenterFold) {
            buffer.append("@PJL SET FINISH = CENTER\r\n");
            buffer.append("@PJL SET FOLDING = CENTERFOLDIN\r\n");
        }
        return this;
    }

    /**
     * Punch
     */
    public final PjlJobBuilder setPunch(int _punch) {
        // Only 1 turns punching on; every other value, including 0, writes PUNCH = OFF, so this
        // method always adds a PUNCH line. When on and a profile exists, PUNCHNUM follows: the
        // profile's value if Integer.parseInt accepts it, else 0, so a profile value of 'abc'
        // gives PUNCHNUM = 0. Without a profile no PUNCHNUM line is written.
        switch (_punch) {
            case 1:
                buffer.append("@PJL SET PUNCH = ON\r\n");
                if (!noProfile) {
                    String punchnum = profile.getPunchNum();
                    if (TextUtils.isEmpty(punchnum)) {
                        MfpLog.logError(logTag, "setPunch isEmpty");
                    }
                    else if (isNumeric(punchnum)) {
                        appendPunchNum(punchnum);
                    } else {
                        appendPunchNum("0");
                    }
                }
                break;
            default:
                buffer.append("@PJL SET PUNCH = OFF\r\n");
                break;
        }
        return this;
    }

    /**
     * Without a profile nothing is written. With one, the code set string is appended as it
     * stands, unquoted and not passed through pjlValue; an empty value logs an error and adds no
     * line.
     */
    public final PjlJobBuilder setStringCodeSet() {
        if (!noProfile) {
            String stringCodeSet = profile.getCodeSet();
            if (TextUtils.isEmpty(stringCodeSet) == false) {
                buffer.append("@PJL SET STRINGCODESET = " + stringCodeSet + "\r\n");
            } else {
                MfpLog.logError(logTag, "Code set not supported");
            }
        }
        return this;
    }

    /**
     * True when Integer.parseInt accepts the whole string: '3', '+3' and '-3' pass, while '3.0', '
     * 3' and '2147483648', one past the int maximum, fail. A null string also fails, because
     * parseInt throws NumberFormatException for null.
     */
    private boolean isNumeric(String str) {
        boolean numeric = false;
        try {
            Integer.parseInt(str);
            numeric = true;
        } catch (final NumberFormatException e) {
            numeric = false;
        }
        return numeric;
    }

    /**
     * Writes the number unquoted; callers pass either a string isNumeric accepted or the literal
     * 0.
     */
    private final PjlJobBuilder appendPunchNum(String num) {
        buffer.append("@PJL SET PUNCHNUM = ").append(num).append("\r\n");
        return this;
    }

    /**
     * Sets folding
     */
    public final PjlJobBuilder setFolding(int _folding) {
        // 1 writes OFF and 2 ZFOLD; from 3 to 14 the names come in IN and OUT pairs, odd values
        // for IN and even for OUT; 15 and 16 are MULTICENTERFOLD and MULTICENTERFOLDOUT. Other
        // values write nothing.
        switch (_folding) {
            case 1:
                buffer.append("@PJL SET FOLDING = OFF\r\n");
                break;
            case 2:
                buffer.append("@PJL SET FOLDING = ZFOLD\r\n");
                break;
            case 3:
                buffer.append("@PJL SET FOLDING = CENTERFOLDIN\r\n");
                break;
            case 4:
                buffer.append("@PJL SET FOLDING = CENTERFOLDOUT\r\n");
                break;
            case 5:
                buffer.append("@PJL SET FOLDING = LETTERFOLDIN\r\n");
                break;
            case 6:
                buffer.append("@PJL SET FOLDING = LETTERFOLDOUT\r\n");
                break;
            case 7:
                buffer.append("@PJL SET FOLDING = ZIGZAGIN\r\n");
                break;
            case 8:
                buffer.append("@PJL SET FOLDING = ZIGZAGOUT\r\n");
                break;
            case 9:
                buffer.append("@PJL SET FOLDING = DOUBLEPARALLELIN\r\n");
                break;
            case 10:
                buffer.append("@PJL SET FOLDING = DOUBLEPARALLELOUT\r\n");
                break;
            case 11:
                buffer.append("@PJL SET FOLDING = GATEFOLDIN\r\n");
                break;
            case 12:
                buffer.append("@PJL SET FOLDING = GATEFOLDOUT\r\n");
                break;
            case 13:
                buffer.append("@PJL SET FOLDING = MULTILETTERFOLDIN\r\n");
                break;
            case 14:
                buffer.append("@PJL SET FOLDING = MULTILETTERFOLDOUT\r\n");
                break;
            case 15:
                buffer.append("@PJL SET FOLDING = MULTICENTERFOLD\r\n");
                break;
            case 16:
                buffer.append("@PJL SET FOLDING = MULTICENTERFOLDOUT\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Out Bin
     */
    public final PjlJobBuilder setOutBin(int _outbin) {
        // 1 and 2 are UPPER and LOWER, 3 to 64 give OPTIONALOUTPUTBIN1 to OPTIONALOUTPUTBIN62 (the
        // value minus 2), 65 is DEFAULT, and 66 to 80 give BIN1 to BIN15 (the value minus 65). For
        // 10 the line is OUTBIN = OPTIONALOUTPUTBIN8. Other values write nothing.
        switch (_outbin) {
            case 1:
                buffer.append("@PJL SET OUTBIN = UPPER\r\n");
                break;
            case 2:
                buffer.append("@PJL SET OUTBIN = LOWER\r\n");
                break;
            case 3:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN1\r\n");
                break;
            case 4:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN2\r\n");
                break;
            case 5:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN3\r\n");
                break;
            case 6:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN4\r\n");
                break;
            case 7:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN5\r\n");
                break;
            case 8:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN6\r\n");
                break;
            case 9:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN7\r\n");
                break;
            case 10:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN8\r\n");
                break;
            case 11:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN9\r\n");
                break;
            case 12:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN10\r\n");
                break;
            case 13:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN11\r\n");
                break;
            case 14:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN12\r\n");
                break;
            case 15:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN13\r\n");
                break;
            case 16:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN14\r\n");
                break;
            case 17:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN15\r\n");
                break;
            case 18:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN16\r\n");
                break;
            case 19:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN17\r\n");
                break;
            case 20:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN18\r\n");
                break;
            case 21:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN19\r\n");
                break;
            case 22:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN20\r\n");
                break;
            case 23:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN21\r\n");
                break;
            case 24:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN22\r\n");
                break;
            case 25:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN23\r\n");
                break;
            case 26:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN24\r\n");
                break;
            case 27:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN25\r\n");
                break;
            case 28:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN26\r\n");
                break;
            case 29:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN27\r\n");
                break;
            case 30:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN28\r\n");
                break;
            case 31:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN29\r\n");
                break;
            case 32:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN30\r\n");
                break;
            case 33:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN31\r\n");
                break;
            case 34:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN32\r\n");
                break;
            case 35:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN33\r\n");
                break;
            case 36:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN34\r\n");
                break;
            case 37:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN35\r\n");
                break;
            case 38:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN36\r\n");
                break;
            case 39:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN37\r\n");
                break;
            case 40:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN38\r\n");
                break;
            case 41:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN39\r\n");
                break;
            case 42:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN40\r\n");
                break;
            case 43:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN41\r\n");
                break;
            case 44:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN42\r\n");
                break;
            case 45:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN43\r\n");
                break;
            case 46:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN44\r\n");
                break;
            case 47:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN45\r\n");
                break;
            case 48:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN46\r\n");
                break;
            case 49:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN47\r\n");
                break;
            case 50:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN48\r\n");
                break;
            case 51:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN49\r\n");
                break;
            case 52:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN50\r\n");
                break;
            case 53:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN51\r\n");
                break;
            case 54:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN52\r\n");
                break;
            case 55:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN53\r\n");
                break;
            case 56:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN54\r\n");
                break;
            case 57:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN55\r\n");
                break;
            case 58:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN56\r\n");
                break;
            case 59:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN57\r\n");
                break;
            case 60:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN58\r\n");
                break;
            case 61:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN59\r\n");
                break;
            case 62:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN60\r\n");
                break;
            case 63:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN61\r\n");
                break;
            case 64:
                buffer.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN62\r\n");
                break;
            case 65:
                buffer.append("@PJL SET OUTBIN = DEFAULT\r\n");
                break;
            case 66:
                buffer.append("@PJL SET OUTBIN = BIN1\r\n");
                break;
            case 67:
                buffer.append("@PJL SET OUTBIN = BIN2\r\n");
                break;
            case 68:
                buffer.append("@PJL SET OUTBIN = BIN3\r\n");
                break;
            case 69:
                buffer.append("@PJL SET OUTBIN = BIN4\r\n");
                break;
            case 70:
                buffer.append("@PJL SET OUTBIN = BIN5\r\n");
                break;
            case 71:
                buffer.append("@PJL SET OUTBIN = BIN6\r\n");
                break;
            case 72:
                buffer.append("@PJL SET OUTBIN = BIN7\r\n");
                break;
            case 73:
                buffer.append("@PJL SET OUTBIN = BIN8\r\n");
                break;
            case 74:
                buffer.append("@PJL SET OUTBIN = BIN9\r\n");
                break;
            case 75:
                buffer.append("@PJL SET OUTBIN = BIN10\r\n");
                break;
            case 76:
                buffer.append("@PJL SET OUTBIN = BIN11\r\n");
                break;
            case 77:
                buffer.append("@PJL SET OUTBIN = BIN12\r\n");
                break;
            case 78:
                buffer.append("@PJL SET OUTBIN = BIN13\r\n");
                break;
            case 79:
                buffer.append("@PJL SET OUTBIN = BIN14\r\n");
                break;
            case 80:
                buffer.append("@PJL SET OUTBIN = BIN15\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Sets edge matching
     */
    public final PjlJobBuilder setEdgeMatching(int _edgematching) {
        // 1 to 3 give FINISH, SPEED and NONE under EDGEMATCHING; other values write nothing.
        switch (_edgematching) {
            case 1:
                buffer.append("@PJL SET EDGEMATCHING = FINISH\r\n");
                break;
            case 2:
                buffer.append("@PJL SET EDGEMATCHING = SPEED\r\n");
                break;
            case 3:
                buffer.append("@PJL SET EDGEMATCHING = NONE\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    public final PjlJobBuilder setCertServType(int certServType) {
        // 0, 1 and 2 give NONE, NAME and NUMBER under KMCERTSERVTYPE; other values write nothing.
        switch (certServType) {
            case 0:
                buffer.append("@PJL SET KMCERTSERVTYPE = ").append("NONE").append("\r\n");
                break;
            case 1:
                buffer.append("@PJL SET KMCERTSERVTYPE = ").append("NAME").append("\r\n");
                break;
            case 2:
                buffer.append("@PJL SET KMCERTSERVTYPE = ").append("NUMBER").append("\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Writes the number unquoted with no range check, independent of the type set by
     * setCertServType.
     */
    public final PjlJobBuilder setCertServNum(int certServNum) {
        buffer.append("@PJL SET KMCERTSERVNUM = ").append(certServNum).append("\r\n");
        return this;
    }

    public final PjlJobBuilder setJobName(String jobName) {
        // With no profile, or with an empty job-name key, the name goes under JOBNAME; the profile
        // key NAME puts it under NAME instead. Any other key writes nothing and, unlike the other
        // profile-driven setters, logs nothing.
        if (noProfile) {
            appendJobName(jobName);
        } else {
            String jobNameType = profile.getJobName();
            if (TextUtils.isEmpty(jobNameType)) {
                appendJobName(jobName);
            }
            else if (jobNameType.equals("NAME")) {
                appendName(jobName);
            }
        }
        return this;
    }

    public final PjlJobBuilder appendName(String name) {
        buffer.append("@PJL SET NAME = \"").append(pjlValue(name)).append("\"\r\n");
        return this;
    }

    public final PjlJobBuilder appendJobName(String jobName) {
        buffer.append("@PJL SET JOBNAME = \"").append(pjlValue(jobName)).append("\"\r\n");
        return this;
    }
    /**
     * Quoted and filtered like the other text values; a null screen id is written as the letters
     * null.
     */
    public final PjlJobBuilder appendCertFlexScreenId(String screenId) {
        buffer.append("@PJL SET KMCERTFLEXSCREENID = \"").append(pjlValue(screenId)).append("\"\r\n");
        return this;
    }

    /**
     * Writes the count unquoted as given; it is not derived from how many indexed KMCERTFLEX lines
     * were added.
     */
    public final PjlJobBuilder appendCertFlexContNum(int certFlexContNum) {
        buffer.append("@PJL SET KMCERTFLEXCONTNUM = ").append(certFlexContNum).append("\r\n");
        return this;
    }
    /**
     * The index i is appended straight onto the key, so i = 2 gives KMCERTFLEXCONTTYPE2. The value
     * is filtered by pjlValue but, unlike appendPjlSet, written without quotes.
     */
    public final PjlJobBuilder appendCertFlexContType(String certFlexContType,int i) {
        buffer.append("@PJL SET KMCERTFLEXCONTTYPE"+i+" = ").append(pjlValue(certFlexContType)).append("\r\n");
        return this;
    }

    public final PjlJobBuilder setCertFlexContId(String certFlexContId,int i) {
        appendPjlSet("KMCERTFLEXCONTID"+String.valueOf(i), certFlexContId);
        return this;
    }

    /**
     * Same pattern; the key prefix is written exactly as the literal here spells it.
     */
    public final PjlJobBuilder setCertFlexString(String certFlexString,int i) {
        appendPjlSet("KMCERTFLEXSTING"+String.valueOf(i), certFlexString);
        return this ;
    }

    public final PjlJobBuilder setCertFlexNumeric(String certFlexNumeric, int i){
        appendPjlSet("KMCERTFLEXNUMERIC" +String.valueOf(i), certFlexNumeric);
        return this;
    }

    public final PjlJobBuilder setCertFlexToggle(String certFlexToggle, int i) {
        appendPjlSet("KMCERTFLEXTOGGLE" +String.valueOf(i), certFlexToggle);
        return this;
    }


    /**
     * The date and time parts each arrive as strings and are written quoted after filtering, with
     * no check that they form a valid value or that all parts share an index.
     */
    public final PjlJobBuilder setCertFlexYear(String certFlexYear,int i) {
        appendPjlSet("KMCERTFLEXYEAR"+String.valueOf(i), certFlexYear);
        return this;
    }

    public final PjlJobBuilder setCertFlexMonth(String certFlexMonth,int i) {
        appendPjlSet("KMCERTFLEXMONTH"+String.valueOf(i), certFlexMonth);
        return this;
    }

    public final PjlJobBuilder setCertFlexDay(String certFlexDay,int i) {
        appendPjlSet("KMCERTFLEXDAY"+String.valueOf(i), certFlexDay);
        return this;
    }

    public final PjlJobBuilder setCertFlexHour(String certFlexHour,int i) {
        appendPjlSet("KMCERTFLEXHOUR"+String.valueOf(i), certFlexHour);
        return this;
    }

    public final PjlJobBuilder setCertFlexMinute(String certFlexMinute,int i) {
        appendPjlSet("KMCERTFLEXMINUTE"+String.valueOf(i), certFlexMinute);
        return this;
    }

    /**
     * Hour and minute of this value go under two separate keys; a caller writes both with the same
     * index i to keep them together.
     */
    public final PjlJobBuilder setCertFlexTimeZoneHour(String certFlexTimeZoneHour,int i) {
        appendPjlSet("KMCERTFLEXTIMEZONEHOUR"+String.valueOf(i), certFlexTimeZoneHour);
        return this;
    }

    public final PjlJobBuilder setCertFlexTimeZoneMinute(String certFlexTimeZoneMinute,int i) {
        appendPjlSet("KMCERTFLEXTIMEZONEMINUTE"+String.valueOf(i), certFlexTimeZoneMinute);
        return this;
    }

    public final PjlJobBuilder setCertFlexSelect(String certFlexSelect,int i) {
        appendPjlSet("KMCERTFLEXSELECT"+String.valueOf(i), certFlexSelect);
        return this;
    }

    public final PjlJobBuilder setCertFlexValue(String certFlexValue,int i) {
        appendPjlSet("KMCERTFLEXVALUE"+String.valueOf(i), certFlexValue);
        return this;
    }

    /**
     * Shared writer for the indexed KMCERTFLEX keys: the key as given, the value filtered and
     * quoted. The key is not filtered, and every caller here builds it from a literal prefix and
     * an int.
     */
    private void appendPjlSet(String key, String value) {
        buffer.append("@PJL SET ").append(key).append(" = \"").append(pjlValue(value)).append("\"\r\n");
    }

    /**
     * Drops quotes and control characters (other than tab) that would end a PJL value or line.
     */
    private static String pjlValue(String value) {
        // null is returned as null; the StringBuffer.append(String) calls that receive it then
        // write the four characters null.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int idx = 0; idx < value.length(); idx++) {
            char c = value.charAt(idx);
            // Drops the double quote, DEL and every C0 control character except tab, including CR
            // and LF, so a value cannot close its quotes or start a new PJL line. The input a"b
            // followed by CR, LF and c becomes abc, while a tab between a and b is kept;
            // characters above DEL pass unchanged.
            if (c == '"' || c == '\u007f' || (c < 0x20 && c != '\t')) {
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }
    /**
     * 1 to 4 select JPEG, TIFF, PDF or XPS. Under PJL, ENTER LANGUAGE passes the rest of the
     * stream to that language, so this line has to follow all SET lines and come just before the
     * document data; values outside 1 to 4 write nothing.
     */
    public final PjlJobBuilder setEnterLanguage(int setLanguage) {
        switch (setLanguage) {
            case 1:
                buffer.append("@PJL ENTER LANGUAGE = JPEG\r\n");
                break;
            case 2:
                buffer.append("@PJL ENTER LANGUAGE = TIFF\r\n");
                break;
            case 3:
                buffer.append("@PJL ENTER LANGUAGE = PDF\r\n");
                break;
            case 4:
                buffer.append("@PJL ENTER LANGUAGE = XPS\r\n");
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * The value is filtered but written unquoted, and it is written even when empty or null, so
     * the line then ends in '= ' or '= null'.
     */
    public final PjlJobBuilder setCertSelectType(String certSelectType) {
        buffer.append("@PJL SET KMCERTSELECTTYPE = ").append(pjlValue(certSelectType)).append("\r\n");
        return this;
    }

    /**
     * Adds a step that writes nothing and returns this builder.
     */
    public final PjlJobBuilder emptyStep() {
        return this;
    }

    /**
     * Adds the end of job.
     */
    public final PjlJobBuilder appendEndOfJob() {
        // Ends the job with the escape sequence and EOJ, then writes the escape sequence once
        // more, so the text begins and ends with the same sequence that addJobHeader wrote first.
        buffer.append("\u001b%-12345X@PJL EOJ\r\n");
        buffer.append("\u001b%-12345X");
        return this;
    }

    /**
     * Return device profile for PJL support.
     */
    public DeviceAuthInfo lookupProfile(String platform) {
        // Tries three keys against JobSettingsWriter.getAuthInfoMap in a fixed order and returns
        // the value of the first key present: keepSegments with 15, then toPrefixKey, then
        // keepSegments with 14. A null platform, or no match for any key, gives null, which
        // setModelName turns into noProfile. It reads and writes no builder field.
        DeviceAuthInfo dai = null;
        if (platform != null) {
            String deviceNameKey = ModelProfileLookup.keepSegments(platform, 15);
            if (JobSettingsWriter.getAuthInfoMap().containsKey(deviceNameKey)) {
                dai = JobSettingsWriter.getAuthInfoMap().get(deviceNameKey);
            } else {
                deviceNameKey = ModelProfileLookup.toPrefixKey(platform);
                if (JobSettingsWriter.getAuthInfoMap().containsKey(deviceNameKey)) {
                    dai = JobSettingsWriter.getAuthInfoMap().get(deviceNameKey);
                } else {
                    deviceNameKey = ModelProfileLookup.keepSegments(platform, 14);
                    if (JobSettingsWriter.getAuthInfoMap().containsKey(deviceNameKey)) {
                        dai = JobSettingsWriter.getAuthInfoMap().get(deviceNameKey);
                    }
                }
            }
        }
        return dai;
    }
}
