/*
 * Plain holders for the rows of the learning screens: parts by name, sentences with their word and
 * translations, and words with an image id, where 0 means none.
 */
package arb.mhm.arblearn;

/**
 * The rows of the learning screens.
 */
public class ArbLearnClass {
    public static class TPart {
        public String latinName = "";
    }

    public static class TSentence {
        public String Word = "";
        public String Sentence = "";
        public String LatinWord = "";
        public String LatinSentence = "";
    }

    public static class TWord {
        public String Name = "";
        public String Latin = "";
        public int imageID = 0;
    }
}
