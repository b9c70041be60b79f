// Stand-in for the speech audio library: the writer side of an audio stream (the code names the type only).
package amazon.speech.audio;

public interface IAudioStreamWriter {
}
