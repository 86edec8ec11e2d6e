/*
 * Stand-in for the player SDK's helper libraries (ffmpeg's avutil, swresample, swscale, avcodec,
 * avformat; TUTK's IOTCAPIs, RDTAPIs; jnnat; kdp) that JAConnectorV2 loads before JAVideo. Java
 * binds nothing in them, and the JAVideo stand-in needs none of them, so each is this empty file.
 */
int ja_standin_empty_library;
