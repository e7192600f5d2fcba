package com.ibm.eNetwork.ECL.bidi;

/**
 * Shapes Arabic text: each letter is turned from its presentation form (U+FE70 to U+FEFC) into
 * its base letter, so the display font joins the letters by their neighbours.
 */
public class HODbidiShape
{
   private static final String BASE = "\u0621\u0622\u0623\u0624\u0625\u0626\u0627\u0628\u0629\u062a\u062b\u062c\u062d\u062e\u062f\u0630\u0631\u0632\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u0643\u0644\u0645\u0646\u0647\u0648\u0649\u064a";
   /** The number of presentation forms of each base letter, in the order of BASE. */
   private static final int[] FORMS = { 1, 2, 2, 2, 2, 4, 2, 4, 2, 4, 4, 4, 4, 4, 2, 2, 2, 2, 4, 4, 4, 4, 4, 4, 4, 4,
                                        4, 4, 4, 4, 4, 4, 4, 2, 2, 4 };

   public void shape(HODbidiAttribute in, HODbidiAttribute out, char[] text)
   {
      for (int i = 0; i < text.length; i++)
      {
         char c = text[i];
         if (c < 0xFE80 || c > 0xFEF4)
            continue;
         int off = c - 0xFE80;
         for (int j = 0; j < FORMS.length; off -= FORMS[j], j++)
         {
            if (off < FORMS[j])
            {
               text[i] = BASE.charAt(j);
               break;
            }
         }
      }
   }
}
