package ru.galrifen.games.fairy;

/**
 * INIT until initReels; RUN while spinning; CHECKWIN after the stop.
 */
public enum ReelsStatus {
	INIT,		//Starting, initialization		
	RUN,		//SPIN!
	CHECKWIN,	//Check that we have after RUN
	READY,		//Standing and wait for start
	BONUS,		//Has bonus in field
	SHUFFLE		//Shuffle game process
}
