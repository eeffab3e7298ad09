/**
 * Splits a string into tokens made of allowed characters: codes 32 and up except space, plus any
 * char above 255, excluding both delimiters. init sets the source and rewinds. Each nextToken call
 * skips separators and returns the following run, or null once the end is reached; done then stays
 * set until init is called again. The hit counters hold how many of each delimiter were skipped
 * before the returned token. For example, "a,,b" with ',' yields "a", then "b" with 2 hits.
 */
public final class Tokenizer
{
    public char delimiter;
    public char secondDelimiter;
    public String source;
    public boolean[] allowed;
    public int position;
    public int tokenStart;
    public int length;
    public boolean done;
    public int delimiterHits;
    public int secondDelimiterHits;
    
    public Tokenizer()
    {
        this.allowed = new boolean[256];
        for(int i = 0; i < 256; i++)
        {
            this.allowed[i] = i >= 32;
        }
        disallow(' ');
    }

    private void disallow(char c)
    {
        this.allowed[c] = false;
    }

    public final String nextToken()
    {
        if(done)
            return null;
        delimiterHits = 0;
        secondDelimiterHits = 0;
        int i;
        int j;
        while(position >= length || !isTokenChar(source.charAt(position))) 
        {
            position++;
            tokenStart = position;
            if(position >= length)
            {
                done = true;
                return null;
            }
        }
        i = delimiterHits;
        j = secondDelimiterHits;
        // the end of the source also ends the token
        while(position >= length || isTokenChar(source.charAt(position)))
        {
            position++;
            if(position > length)
            {
                done = true;
                position--;
                break;
            }
        }
        
        delimiterHits = i;
        secondDelimiterHits = j;
        return source.substring(tokenStart, position);
    }

    public final void init(String source, char delim, char secondDelim)
    {
        this.delimiter = delim;
        this.secondDelimiter = secondDelim;
        this.done = false;
        this.source = source;
        this.tokenStart = 0;
        this.position = 0;
        this.length = this.source.length();
    }

    private boolean isTokenChar(char c)
    {
        boolean result = c > 255 || this.allowed[c];
        if(c == delimiter)
        {
            result = false;
            this.delimiterHits++;
        }
        if(c == secondDelimiter)
        {
            result = false;
            this.secondDelimiterHits++;
        }
        return result;
    }
    
}
