package com.dalvafen.moduleaudio.core;

/**
 * Settings of the audio processor (AudProcessor.config): sample rate in Hz, voice activity
 * detection, automatic gain control level (0 = off), extra gain in dB and the echo tail in ms
 * (0 = no echo cancelling). The native side reads the fields by name.
 */
public class AudConfig {

    private final int sampleRate;
    private final boolean vad;
    private final int agc;
    private final int gain;
    private final int echo;

    private AudConfig(Builder b) {
        sampleRate = b.sampleRate;
        vad = b.vad;
        agc = b.agc;
        gain = b.gain;
        echo = b.echo;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public boolean isVad() {
        return vad;
    }

    public int getAgc() {
        return agc;
    }

    public int getGain() {
        return gain;
    }

    public int getEcho() {
        return echo;
    }

    public static class Builder {
        private int sampleRate = 8000;
        private boolean vad;
        private int agc;
        private int gain;
        private int echo;

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setVad(boolean vad) {
            this.vad = vad;
            return this;
        }

        public Builder setAgc(int agc) {
            this.agc = agc;
            return this;
        }

        public Builder setGain(int gain) {
            this.gain = gain;
            return this;
        }

        public Builder setEcho(int echo) {
            this.echo = echo;
            return this;
        }

        public AudConfig build() {
            return new AudConfig(this);
        }
    }
}
