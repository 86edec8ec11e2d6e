package com.dalvafen.bussiness.device;

/**
 * Connection parameters a camera hands to its connector when it registers (each connector defines
 * its own kind and casts back to it).
 */
public interface IParamEntry {
}
