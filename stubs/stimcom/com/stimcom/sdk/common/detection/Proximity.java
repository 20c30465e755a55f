// Stand-in for the StimCom ultrasound SDK's Proximity: how near a detected emitter is.
package com.stimcom.sdk.common.detection;

public enum Proximity { UNKNOWN, IMMEDIATE, NEAR, FAR }
