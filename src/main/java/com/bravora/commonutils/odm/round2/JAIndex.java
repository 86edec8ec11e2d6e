package com.bravora.commonutils.odm.round2;


public class JAIndex {
}
