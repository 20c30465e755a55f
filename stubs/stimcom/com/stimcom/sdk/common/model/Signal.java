// Stand-in for the StimCom ultrasound SDK's Signal: a code to emit.
package com.stimcom.sdk.common.model;

public class Signal {
    public String code;
}
