package com.bravora.commonutils.event;


public class CloudStatusChangedEvent {
}
