package amazon.speech.simclient.skillconnections;

/** Constants for implicity binding to Alexa Skill Connections **/
public class ImplicitBinding {
    /** Protected permission of the Alexa endpoint **/
    public static final String PERMISSION = "amazon.speech.permission.SEND_DATA_TO_ALEXA";

    /** The action that a Skill must include on their ServiceIntent in order to implicity bind **/
    public static final String BIND_ACTION = "amazon.speech.simclient.skillconnections.BIND";
}
