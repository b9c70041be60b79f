// Stand-in for the speech audio library: the reader side of an audio stream (the code names the type only).
package amazon.speech.audio;

public interface IAudioStreamReader {
}
