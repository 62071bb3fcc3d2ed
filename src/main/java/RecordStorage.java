/*
 * Persists game settings in MIDP record stores: the sound toggle, two level-unlock flags and five
 * high-score slots, each in its own named store. Every value record is a boolean marker followed
 * by an int, and a high-score store also holds a second record with a marker and the player's UTF
 * name. Loaders open stores with create enabled and copy values into GameCanvas static fields,
 * using defaults for an empty store. Savers open with create disabled, so the matching load must
 * run first, and they replace data by deleting and recreating the whole store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RecordStorage{
 public static String lockStoreNameA= "LionS400LocksWX31";
 public static String lockStoreNameB= "LionS401LocksWX31";
 private static RecordStore store = null;
 public static String[] highScoreNames=new String[10];
 /**
  * Filled by the constructor with one store name per high-score slot, so it stays null until a
  * RecordStorage has been built.
  */
 public static String[] highScoreStoreNames=null;
 public static RecordStore currentStore = null;
 public static String soundSettingsStoreName = "LionSndSettingsX";
 public static String settingsStoreName = "LionSettingsX";
 public static byte[] recordData;
 /**
  * Shared by every store as the id of its value record; 1 is the id the first record added to a
  * freshly created store receives, which is the state each save method leaves behind.
  */
 public static int recordId = 1;
 /**
  * Id of the name record in a high-score store; saveHighScore adds it right after the score
  * record, so a fresh store gives it 2.
  */
 public int nameRecordId = 2;
 public GameCanvas owner;
 public static int score=0;
 public byte[] nameData;
 public String playerName ="";


public RecordStorage(GameCanvas owner){
this.owner = owner;
highScoreStoreNames = new String[5];
// Produces the names LKData0 to LKData4, one store for each rank 0 to 4.
for (int i=0;i<5;i++)
	highScoreStoreNames[i] = "LKData"+i;
}

public void loadSoundSetting(){
try{
// Create is enabled here, so this call also makes the store exist for a later saveSound; an empty
// store means sound on.
currentStore = RecordStore.openRecordStore(soundSettingsStoreName,true);
	if(currentStore.getNumRecords()>0)
	{
		recordData = currentStore.getRecord(recordId);
		ByteArrayInputStream bis = new ByteArrayInputStream(recordData);
		DataInputStream dis = new DataInputStream(bis);
		dis.readBoolean();
		int isOn = dis.readInt();
		// The leading boolean is skipped, and any nonzero int counts as on, so a stored 5 still
		// sets soundOn to 1.
		if(isOn==0)
			GameCanvas.soundOn = 0;
		else
			GameCanvas.soundOn = 1;
	}
	else
	{
		GameCanvas.soundOn = 1;
	}
currentStore.closeRecordStore();
}
catch(RecordStoreException e){System.out.println("ERROR"+e);}
catch(IOException e){System.out.println("ERROR1"+e);}
}


/**
 * Writes isOn into the sound-settings store as boolean plus int, then reads it back into score.
 */
public void saveSound(int isOn){
 try{
   // Create is disabled: if loadSoundSetting never made the store, RecordStoreNotFoundException is
   // swallowed and nothing is saved.
   currentStore = RecordStore.openRecordStore(soundSettingsStoreName, false);
   ByteArrayOutputStream bos = new ByteArrayOutputStream();
   DataOutputStream dos = new DataOutputStream(bos);
   try{
    dos.writeBoolean(true);
    dos.writeInt(isOn);
    /* the bytearray is written to the record store */
    recordData = bos.toByteArray();
    if(currentStore.getNumRecords()==0)
     recordId = currentStore.addRecord(recordData,0,recordData.length);
    else
    {//update existing store
	// The store is closed before deleteRecordStore because RMS refuses to delete an open store;
	// the recreated store then gives the new record id 1 again.
	currentStore.closeRecordStore();
	RecordStore.deleteRecordStore(soundSettingsStoreName);
    currentStore = RecordStore.openRecordStore(soundSettingsStoreName,true);
    recordId = currentStore.addRecord(recordData,0,recordData.length);
    }
    recordData = currentStore.getRecord(recordId);
    ByteArrayInputStream bis = new ByteArrayInputStream(recordData);
    DataInputStream dis = new DataInputStream(bis);
    dis.readBoolean();
    score = dis.readInt();
    currentStore.closeRecordStore();
   }catch(IOException e)
   {
   }

 }catch(RecordStoreNotFoundException error1){
 }
 catch(RecordStoreException error2)
 {
 }
}

public void loadLevelLocks()
{
try{
// Store A backs levels[0] and store B backs levels[1]; a new or empty store yields "0", and this
// method writes only "0" or "1" into the entries.
currentStore = RecordStore.openRecordStore(lockStoreNameA,true);
	if(currentStore.getNumRecords()>0)
	{
		recordData = currentStore.getRecord(recordId);
		ByteArrayInputStream bis = new ByteArrayInputStream(recordData);
		DataInputStream dis = new DataInputStream(bis);
		dis.readBoolean();
		int isUnlocked = dis.readInt();
		if(isUnlocked==0)
			GameCanvas.levels[0] = "0";
		else
			GameCanvas.levels[0] = "1";
	}
	else
	{
		GameCanvas.levels[0] = "0";
	}
currentStore.closeRecordStore();

currentStore = RecordStore.openRecordStore(lockStoreNameB,true);
	if(currentStore.getNumRecords()>0)
	{
		recordData = currentStore.getRecord(recordId);
		ByteArrayInputStream bis = new ByteArrayInputStream(recordData);
		DataInputStream dis = new DataInputStream(bis);
		dis.readBoolean();
		int isUnlocked = dis.readInt();
		if(isUnlocked==0)
			GameCanvas.levels[1] = "0";
		else
			GameCanvas.levels[1] = "1";
	}
	else
	{
		GameCanvas.levels[1] = "0";
	}
currentStore.closeRecordStore();
}
catch(RecordStoreException e){System.out.println("ERROR"+e);}
catch(IOException e){System.out.println("ERROR1"+e);}
}

public void saveLevelLocks()
{
 try{
   // Both stores were created by loadLevelLocks; if store A is not found, control jumps to the
   // outer catch and store B is not written either.
   currentStore = RecordStore.openRecordStore(lockStoreNameA, false);
   ByteArrayOutputStream bos = new ByteArrayOutputStream();
   DataOutputStream dos = new DataOutputStream(bos);
   try{
    dos.writeBoolean(true);
    // levels entries must be numeric strings such as "0" or "1"; parseInt throws on
    // anything else.
    dos.writeInt(Integer.parseInt(GameCanvas.levels[0]));
    /* the bytearray is written to the record store */
    recordData = bos.toByteArray();
    if(currentStore.getNumRecords()==0)
     recordId = currentStore.addRecord(recordData,0,recordData.length);
    else
    {//update existing lockStore
	currentStore.closeRecordStore();
	RecordStore.deleteRecordStore(lockStoreNameA);
    currentStore = RecordStore.openRecordStore(lockStoreNameA,true);
    recordId = currentStore.addRecord(recordData,0,recordData.length);
    }
    currentStore.closeRecordStore();
   }catch(IOException e)
   {
   }

 ///////////////////////////////lock store2
   currentStore = RecordStore.openRecordStore(lockStoreNameB, false);
   ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
   DataOutputStream dos1 = new DataOutputStream(bos1);
   try{
    dos1.writeBoolean(true);
    dos1.writeInt(Integer.parseInt(GameCanvas.levels[1]));
    recordData = bos1.toByteArray();
    if(currentStore.getNumRecords()==0)
     recordId = currentStore.addRecord(recordData,0,recordData.length);
    else
    {//update existing lockStore
	currentStore.closeRecordStore();
	// Same replace-by-recreate step as for store A, keeping the single record at id 1.
	RecordStore.deleteRecordStore(lockStoreNameB);
    currentStore = RecordStore.openRecordStore(lockStoreNameB,true);
    recordId = currentStore.addRecord(recordData,0,recordData.length);
    }
    currentStore.closeRecordStore();
   }catch(IOException e)
   {
   }

 }catch(RecordStoreNotFoundException error1){
 }
 catch(RecordStoreException error2)
 {
 }

}

public void loadHighScores()
{
 try{
	 // Slots with no records leave GameCanvas.names and scores untouched; an exception in any slot
	 // ends the loop, so later slots keep their previous values.
	 for (int i=0; i<5;i++)
	 {
    	currentStore = RecordStore.openRecordStore(highScoreStoreNames[i],true);
		if(currentStore.getNumRecords()>0)
			{
				recordData = currentStore.getRecord(recordId);
				ByteArrayInputStream bis = new ByteArrayInputStream(recordData);
				DataInputStream dis = new DataInputStream(bis);
				dis.readBoolean();
				score = dis.readInt();
				
				// The name is the second record because saveHighScore adds the score first and the
				// name second.
				nameData = currentStore.getRecord(nameRecordId);
				ByteArrayInputStream bis1 = new ByteArrayInputStream(nameData);
				DataInputStream dis1 = new DataInputStream(bis1);
				dis1.readBoolean();
				playerName = dis1.readUTF();
				currentStore.closeRecordStore();

				GameCanvas.names[i]=playerName;
				GameCanvas.scores[i]=score;
			}
		else currentStore.closeRecordStore();
	}
 }
 catch(RecordStoreException e) {System.out.println("RecordStoreException i run(GetHighScore)"+e);}
 catch(IOException e){ System.out.println("IOException"+e); }
}

public void saveHighScore(int highScore, int pos, String player)
{
	  try{
		// pos indexes highScoreStoreNames, so it must be 0 to 4, and the store must already exist,
		// which loadHighScores ensures by opening all five with create enabled.
		RecordStorage.currentStore = RecordStore.openRecordStore(highScoreStoreNames[pos], false);
  
   ByteArrayOutputStream bos = new ByteArrayOutputStream();
   DataOutputStream dos = new DataOutputStream(bos);
   ByteArrayOutputStream bosScore = new ByteArrayOutputStream();
   DataOutputStream dosScore = new DataOutputStream(bosScore);
   
   try{
	    //save name
	   dos.writeBoolean(true);
	   dos.writeUTF(player);
	   nameData = bos.toByteArray();
 		
		//save score
		dosScore.writeBoolean(true);
		dosScore.writeInt(highScore);
		recordData = bosScore.toByteArray();
	    	
    	// Adding the score before the name gives them ids 1 and 2 in a freshly created store, the
    	// ids loadHighScores reads.
    	if(currentStore.getNumRecords()==0)
		{
		   recordId = currentStore.addRecord(recordData,0,recordData.length);
		   nameRecordId = currentStore.addRecord(nameData,0,nameData.length);
		}
    	else
    	{//update existing highScoreStore
			currentStore.closeRecordStore();
			RecordStore.deleteRecordStore(highScoreStoreNames[pos]);
			currentStore = RecordStore.openRecordStore(highScoreStoreNames[pos],true);
			recordId = currentStore.addRecord(recordData,0,recordData.length);
			nameRecordId = currentStore.addRecord(nameData,0,nameData.length);
    	}
   		currentStore.closeRecordStore();
  	}
   	catch(IOException e)
	{ System.out.println("Exception"+e); }
 }
 catch(RecordStoreNotFoundException error1){ System.out.println("Exception"+error1); }
 catch(RecordStoreException error2){ System.out.println("Exception"+error2); }
}

}
