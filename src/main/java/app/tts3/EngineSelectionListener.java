/*
 * Receives engine-change callbacks and pushes the new engine into the owning TtsSetupHelper: it
 * stores the engine info, points the resolver at the engine by name, hides progress and then
 * notifies the owner's listener.
 */
package app.tts3;

import app.tts.TtsEngineInfo;
import app.tts.TtsEngineInitializer;

public class EngineSelectionListener implements TtsEngineInitializer.EngineListener
{
	public final TtsSetupHelper owner;

	public EngineSelectionListener(TtsSetupHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public void onEngineChanged(TtsEngineInfo voiceData)
	{
		owner.voiceData = voiceData;
		owner.ttsResolver.setEngine(voiceData.name, owner.host);
		owner.hideProgress();
		owner.listener.onEngineSelected(voiceData);
	}
}
