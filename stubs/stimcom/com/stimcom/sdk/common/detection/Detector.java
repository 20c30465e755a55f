// Stand-in for the StimCom ultrasound SDK's Detector: its Type says which detector heard a signal.
package com.stimcom.sdk.common.detection;

public interface Detector {
    enum Type { ULTRASOUND }
}
