package de.belviria.ident.video.capture;

import de.belviria.ident.video.service.models.request.AnswerData;
import de.belviria.ident.video.service.models.request.CandidateData;

/**
 * Receives what the media layer produces: the WebRTC answer and candidates for the agent, the
 * stream's pause state and the frames taken as screenshots.
 */
public interface StreamListener {

    void onAnswer(AnswerData answer, int remotePeerId);

    void onCandidate(CandidateData candidate, int remotePeerId);

    void broadcastStreamState(boolean paused);

    void onFrame(FrameData frameData, boolean isAuto, boolean isExtracted);

    void onPhotoCaptured(byte[] imageBytes, int width, int height, boolean isAuto, boolean isExtracted);
}
