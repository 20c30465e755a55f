package com.SynoLor.PMSyncService;

// Outcome of a SendCommand request
public enum Result {
    Success,
    Fail,
    NotConnected
}
