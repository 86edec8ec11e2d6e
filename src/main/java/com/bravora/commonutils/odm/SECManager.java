package com.bravora.commonutils.odm;


public class SECManager {
}
