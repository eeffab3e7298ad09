/*
 * Keeps three six-entry name and score tables (history, suicide, extra), ranked highest first, and
 * stores them as one record in the device record store. addHistoryScore and addSuicideScore either
 * raise the same name's lower entry and bubble it up, or insert the score at its rank and push the
 * last entry off. load writes the default tables when the store is empty and otherwise reads
 * record 1 back; save overwrites that record. Both go through serialize and deserialize, which
 * must keep the same field order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class HighScores
{
    /**
     * Size of every table and of the stored layout; deserialize reads exactly this many entries
     * per table.
     */
    private static final int NUM_SCORES = 6;
    private static final String RECORD_STORE_NAME = "BoL.rec";
    public String historyNames[];
    public String suicideNames[];
    public String extraNames[];
    public int historyScores[];
    public int suicideScores[];
    public int extraScores[];
    /**
     * Set by addHistoryScore to whether the table changed. addSuicideScore keeps its own local
     * flag and leaves this field untouched.
     */
    public boolean updated;
    public int storeVersion;

    public HighScores()
    {
        extraNames = null;
        extraScores = null;
        updated = false;
        historyNames = new String[NUM_SCORES];
        suicideNames = new String[NUM_SCORES];
        extraNames = new String[NUM_SCORES];
        historyScores = new int[NUM_SCORES];
        suicideScores = new int[NUM_SCORES];
        extraScores = new int[NUM_SCORES];
        for(int i = 0; i < NUM_SCORES; i++)
        {
            // Placeholder entries score 0, and inserts need a strictly higher score, so a score of
            // 0 never enters a default table.
            historyNames[i] = "--------";
            suicideNames[i] = "--------";
            extraNames[i] = "--------";
            historyScores[i] = 0;
            suicideScores[i] = 0;
            extraScores[i] = 0;
        }

        storeVersion = 0;
    }

    /**
     * Ranks a history score for name and leaves updated telling whether the table changed.
     */
    public final void addHistoryScore(String name, int score) 
    {
        updated = false;
        int i;

        // First pass: the first slot holding the same name with a lower score is raised in place.
        // The --i cancels the loop's ++i, so i still points at that slot after exit. If the stored
        // score is equal or higher, nothing matches and the insertion pass below runs instead.
        for (i = 0; i < NUM_SCORES && !updated; ++i) 
        {
            if ((historyNames[i].equals(name)) && (score > historyScores[i])) 
            {
                historyNames[i] = name;
                historyScores[i] = score;
                updated = true;
                --i;
            }
        }

        // update scores array
        if (updated && i != 0) 
        {
            // Bubbles the raised entry toward index 0 while the entry above it is smaller. For
            // example, scores 90, 50, 40 with the third raised to 70 swap once, giving 90, 70, 50.
            while((i > 0) && (historyScores[i-1] < historyScores[i])) 
            {                
                // -- FIRST UPDATE SCORE --
                int tscore = historyScores[i-1];
                historyScores[i-1] = historyScores[i];
                historyScores[i] = tscore;
                
                String tname = historyNames[i-1];
                historyNames[i-1] = historyNames[i];
                historyNames[i] = tname;
                --i;
            }
        }

        // otherwise insert the new score at its rank in the history table
        if (!updated) 
        {
            // Finds the first slot with a lower score, shifts it and everything below down one
            // (dropping the last entry), and puts the new score there. Setting i = NUM_SCORES ends
            // the loop. Ties go below equal scores, and a score not above the last entry is not
            // stored.
            for(i = 0; i < NUM_SCORES; ++i) 
            {
                if(score > historyScores[i]) 
                {
                    if(i != (NUM_SCORES-1)) 
                    {
                        for(int j = (NUM_SCORES-1); j > i; --j) 
                        {
                            historyScores[j] = historyScores[j-1];
                            historyNames[j] = historyNames[j-1];
                        }
                    }
                    
                    historyScores[i] = score;
                    historyNames[i] = name;

                    updated = true;
                    i = NUM_SCORES;
                }
            }
        }

        System.out.println("Atualizou Recordes História: " + 
                (updated ? "true" : "false"));
    }

    /**
     * Same ranking rules as addHistoryScore, applied to the suicide table. The result stays in the
     * local flag, so the updated field is not changed.
     */
    public final void addSuicideScore(String name, int score) 
    {
        boolean updated = false;

        int i = 0;

        for(; i < NUM_SCORES && !updated; ++i)
        {
            if ((suicideNames[i].equals(name)) && (score > suicideScores[i])) 
            {
                suicideNames[i] = name;
                suicideScores[i] = score;
                updated = true;
                --i;
            }
        }

        // update scores array
        if (updated && i != 0)
        {
                   
            while (i > 0 && suicideScores[i-1] < suicideScores[i]) 
            
            {
                // -- FIRST UPDATE SCORE --
                int tscore = suicideScores[i-1];
                suicideScores[i-1] = suicideScores[i];
                suicideScores[i] = tscore;
                
               // -- THEN UPDATE NAME --
                String tname = suicideNames[i-1];
                suicideNames[i-1] = suicideNames[i];
                suicideNames[i] = tname;
               --i;
            }
        }

        // otherwise insert the new score at its rank in the suicide table
        if (!updated)
        {
            for (i = 0; i < NUM_SCORES; ++i) 
            {
                if (score > suicideScores[i]) 
                {
                    if (i != (NUM_SCORES-1)) 
                    {
                        for (int j = (NUM_SCORES-1); j > i; --j)
                        {
                            suicideScores[j] = suicideScores[j-1];
                            suicideNames[j] = suicideNames[j-1];
                        }
                    }

                    // set current high score - name and score
                    suicideScores[i] = score;
                    suicideNames[i] = name;

                    updated = true;
                    i = NUM_SCORES;
                }
            }
        }

        System.out.println("Atualizou Recordes Suicida: " + (updated ? "true" : "false"));
    }

    public final void load()
    {
        RecordStore store;
        byte recData[];

      try
      {
			// Opening with create set to true makes the store if it is absent, so a first run
			// takes the empty branch below.
			store = RecordStore.openRecordStore(RECORD_STORE_NAME, true);
			
			if (store.getNumRecords() == 0) {
				// An empty store gets the current default tables as its first record. storeVersion
				// becomes 1 only in memory, after serializing, so the written record carries the
				// earlier value.
				recData = serialize();
				store.addRecord(recData, 0, recData.length);
				this.storeVersion = 0x01;
			}
			else {
					// Existing data is read from record id 1, the id the first added record
					// receives.
					recData = store.getRecord(1);
					deserialize(recData);
			}
			store.closeRecordStore();
			
      }
        catch (RecordStoreFullException e)
        {
            System.out.println("Exeção 1");
            e.printStackTrace();
        }
        catch (RecordStoreNotFoundException e)
        {
            System.out.println("Exeção 2");
            e.printStackTrace();
        }
        catch (RecordStoreException e)
        {
            System.out.println("Exeção 3");
            e.printStackTrace();
        }
        
        System.out.println("Carregou Recordes");
    }

    public final void save()
    {
        RecordStore store;
        byte recData[];
      
        try
        {
			store = RecordStore.openRecordStore(RECORD_STORE_NAME, true);
			
			// An empty store gets a new record; otherwise record 1 is replaced in place.
			if (store.getNumRecords() == 0) {
				recData = serialize();
				store.addRecord(recData, 0, recData.length);
			}
			else {
				recData = serialize();
					store.setRecord(1, recData, 0, recData.length);
			}
			store.closeRecordStore();
			
        }
        catch (RecordStoreFullException e)
        {
            e.printStackTrace();
        }
        catch (RecordStoreNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
        
        System.out.println("Salvou Recordes");
    }

    private byte[] serialize()
    {
        // Layout per rank: three UTF names, then three ints, each in history, suicide, extra
        // order; one int version follows at the end. deserialize reads in exactly this order. An
        // IOException for one rank is printed and the loop continues with the next rank.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream da = new DataOutputStream(baos);
		
        for (int i = 0; i < NUM_SCORES; i++)
        {
            try
            {
                da.writeUTF(this.historyNames[i]);
                da.writeUTF(this.suicideNames[i]);
                da.writeUTF(this.extraNames[i]);
                da.writeInt(this.historyScores[i]);
                da.writeInt(this.suicideScores[i]);
                da.writeInt(this.extraScores[i]);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }

        try {
            da.writeInt(this.storeVersion);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        
        byte result[] = baos.toByteArray();
        return result;
    }
    
    private void deserialize(byte[] data)
    {
		ByteArrayInputStream baos = new ByteArrayInputStream(data);
        DataInputStream da = new DataInputStream(baos);
       
        // Tables are reallocated only when null. The constructor fills them, so reading normally
        // overwrites the existing arrays in place.
        if ((this.historyNames == null) || (this.historyScores == null)) {
            this.historyNames = new String[NUM_SCORES];
            this.historyScores = new int[NUM_SCORES];
        }
        if ((this.suicideNames == null) || (this.suicideScores == null)) {
            this.suicideNames = new String[NUM_SCORES];
            this.suicideScores = new int[NUM_SCORES];
        }
        if ((this.extraNames == null) || (this.extraScores == null)) {
            this.extraNames =  new String[NUM_SCORES];
            this.extraScores = new int[NUM_SCORES];
        }
        
        // If the record is shorter than expected, reads throw from the cut point on. Fields read
        // before the cut stay set, and the rest keep their old values.
        for (int i = 0; i < NUM_SCORES; i++)
        {
            try
            {
                this.historyNames[i] = da.readUTF();
                this.suicideNames[i] = da.readUTF();
                this.extraNames[i] =  da.readUTF();
                this.historyScores[i] =  da.readInt();
                this.suicideScores[i] = da.readInt();
                this.extraScores[i] = da.readInt();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        try
        {
            // A record without the trailing version int leaves storeVersion unchanged.
            this.storeVersion = da.readInt();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }

    }
  
}
