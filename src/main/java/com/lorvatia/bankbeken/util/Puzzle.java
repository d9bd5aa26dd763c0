/*
 * Turns a string into a scrambled text form and back with three reversible schemes: a custom
 * base-32 scheme, a hexadecimal scheme and a single-offset character shift. Each encoder adds
 * random offsets to the character codes and writes those offsets into its output; the first two
 * schemes also put a random separator letter after each number, which the decoder splits on.
 * Encoders store their input in decodedString and their output in encodedString, decoders do the
 * reverse, and passing an empty string reuses the stored value instead. The base-32 helpers fill
 * two shared lookup tables lazily on first use.
 */
package com.lorvatia.bankbeken.util;

import java.util.Hashtable;

public class Puzzle {
    /**
     * Five-bit binary text to alphabet char, and the reverse; both start empty and are filled once
     * by FillBit32Char.
     */
    private Hashtable<String, String> BinToB32 = null;
    private Hashtable<String, String> B32ToBin = null;

    public      String     decodedString       = "" ;
    public      String     encodedString       = "" ;

    /**
     * Separators for the hex scheme; all lie above F, so they never occur inside a hex number and
     * can be split on.
     */
    private     String     Splitter            = "GHIJKLMNOPQRSTUVWXYZ" ;
    /**
     * Base-32 alphabet indexed by digit value: '0' is 0, 'A' is 1, 'b' is 2, '1' is 3.
     */
    private     String     StringB32Default    =   "0Ab1Cd2Ef3Gh4Ij5Kl6Mn7Op8Qr9StUv";
    /**
     * Separators for the base-32 scheme; no character here appears in StringB32Default, which lets
     * DecodeB32 split on this set.
     */
    private     String     SplitterB32         =   "aBcDeFgHiJkLmNoPqRsTuVWXYZwxyz";

    public Puzzle ( ) {
        this.BinToB32 = new Hashtable<String,String>();
        this.B32ToBin = new Hashtable<String,String>();
    }

    /**
     * The size check makes the fill happen once; for index 3 it links "00011" and '1' in both
     * tables.
     */
    private void    FillBit32Char() {
        if( this.BinToB32.size() == 0 && this.B32ToBin.size() == 0 ) {
            char []     K           =   this.StringB32Default.toCharArray();
            String      Bin         =   "";
            String      B32         =   "";
            for( int i = 0; i < K.length; i++ ) {
                Bin     =   String.format("%5s", Integer.toBinaryString(i)).replace(' ', '0');
                B32     =   ""  +   K[i];
                this.B32ToBin.put( B32 , Bin );
                this.BinToB32.put( Bin , B32 );
            }
        }
    }   //  func::FillBit32Char();

    /**
     * Joins each char's five-bit group and parses the whole as binary: "A0" gives "00001" plus
     * "00000", which is 32. A char outside the alphabet appends "null", and parseInt then throws
     * NumberFormatException.
     */
    private int B32Dec( String B32 ) {
        //  Pastiin nilai hash table udah diisi sebelumnya
        this.FillBit32Char();

        char []     K           =   B32.toCharArray();
        String      Bin         =   "";
        for( int i = 0; i < K.length; i++ ) {
            Bin = Bin + this.B32ToBin.get( "" + K[i] );
        }
        return Integer.parseInt( Bin , 2 );
    }

    /**
     * Pads the binary form to a multiple of five and maps each group: 32 is "100000", padded to
     * "0000100000", giving "A0". When the length is already a multiple of five a whole zero group
     * is added, so 16 becomes "0K" and the regex strips it to "K"; 0 stays "0".
     */
    private String DecB32( int Dec ) {
        //  Pastiin nilai hash table udah diisi sebelumnya
        this.FillBit32Char();

        String      Bin         =   Integer.toBinaryString( Dec );
        String      B32         =   "";
        int     Length      =   Bin.length() + 5 - ( Bin.length() %  5 );
        Bin         =   String.format("%" + Length + "s", Integer.toBinaryString(Dec)).replace(' ', '0');

        String []   K           =   this.str_split ( Bin , 5 );
        for( int i = 0; i < K.length; i++ ) {
            B32 = B32 + this.BinToB32.get("" + K[i]);
        }
        if( !B32.equals( "0" ) ) {
            //  Use Regex Expression  Remove Unnecessary zero Padding at the Left
            B32     =   B32.replaceAll( "^0+" , "" );
        }
        return B32;
    }   //  private String DecB32(int Dec)

    /**
     * Cuts str into len-sized pieces with a shorter last piece; a 12-char string with len 5 gives
     * pieces of 5, 5 and 2.
     */
    private static String[] str_split( String str , int len ) {
        int resLength = (int) Math.ceil( str.length() / (double) len );
        String[] res = new String[resLength];
        int     sL              =   0;
        int     eL              =   0;
        for (int i = 0; i < resLength; i++) {
            sL = i * len;
            eL = (i * len) + len;
            if ( eL > str.length() ) {
                eL = str.length();
            }
            res[i] = str.substring( sL, eL );
        }
        return res;
    }

    /**
     * Yields s up to s+e-1: rand(1, 500) spans 1 to 500, and rand(0, K.length - 1) spans 0 to
     * K.length - 2.
     */
    private int rand( int s , int e ) {
        return (int)( s + Math.random()*(e ) );
    }

    /**
     * Output is key1, a separator, one number per char each followed by a separator, then key2.
     * Even-position chars get Ctr1 added, odd ones Ctr2: "Hi" with offsets 3 and 5 gives 75 and
     * 110, encoded as "bh" and "1j", so the result reads like "1abhB1jcd".
     */
    public String EncodeB32 ( String str ) {
        //  Check if String is Empty or not
        decodedString   =   ( str.equals("") )? this.decodedString : str;

        //  Default Encoding using Base32 Compression
        char []     K           =   this.SplitterB32.toCharArray();
        char []     Chr         =   this.decodedString.toCharArray();
        int         ch;

        int         Ctr1        =   0;
        int         Ctr2        =   0;
        int         i1          =   0;

        String      Label       =   "";
        String      Prefix      =   "";

        Ctr1            =   rand( 1 , 500 );
        Ctr2            =   rand( 1 , 500 );
        Prefix          =   DecB32( Ctr1 ) + K[ rand( 0 , K.length - 1 ) ];

        for (int i = 0; i < Chr.length  ; i++ ) {
            i1              =   ( i % 2 == 0 )? Ctr1 : Ctr2 ;
            ch              =   Chr[ i ] + i1 ;
            Label           =   Label + DecB32 ( ch ) + K[rand(0, K.length - 1)];
        }

        Label           =   Label + DecB32( Ctr2 );
        this.encodedString = Prefix + Label;

        return this.encodedString;
    }


    public String DecodeB32( String str) {
        //  Check if String is Empty or not
        this.encodedString      =   ( str.equals("") )? this.encodedString : str;
        // Splitting yields key1, the char numbers, then key2; an empty source gives only the two
        // keys, so the loop adds nothing and the result is empty.
        String []   Chr             =   this.encodedString.split( "[" + this.SplitterB32 + "]");
        int         Ctr1            =   this.B32Dec( Chr[ 0 ] );
        int         Ctr2            =   this.B32Dec( Chr[ Chr.length - 1  ] );
        int         i1              =   0;
        int         i2              =   0;
        String      Label           =   "";
        for( int i = 1 ; i < Chr.length - 1 ; i++ ) {
            i2              =   i - 1;
            int ch          =   this.B32Dec( Chr[ i ] );
            // i2 counts from 0, matching the encoder's even/odd choice of offset.
            i1              =   ( i2 % 2 == 0 )? Ctr1 : Ctr2 ;
            int c1          =   ch - i1;
            Label           =   Label + ( (char)( c1 ) );
        }

        // trim drops leading and trailing whitespace, so a source that began or ended with spaces
        // does not come back exactly.
        this.decodedString  =   Label.trim();

        return this.decodedString;
    }

    private String dechex( int dec ) {
        return Integer.toHexString( dec );
    }

    private int hexdec( String  hex ) {
        return Integer.parseInt( hex , 16 );
    }

    /**
     * Same layout as EncodeB32, but numbers are hex and offsets span 1 to 100: "Hi" with 10 and 20
     * gives 82 and 125, so output like "AG52H7DK14".
     */
    public String EncodeHex( String str ) {
        //  Check if String is Empty or not
        this.decodedString   =   ( str.equals("") )? this.decodedString : str;

        //  Default Encoding using Base Hexadecimal Compression
        char []     K           =   this.Splitter.toCharArray();
        char []     Chr         =   this.decodedString.toCharArray();
        int         ch;

        int         Ctr1        =   0;
        int         Ctr2        =   0;
        int         i1          =   0;

        String      Label       =   "";
        String      Prefix      =   "";

        Ctr1            =   rand( 1 , 100 );
        Ctr2            =   rand( 1 , 100 );
        Prefix          =   dechex( Ctr1 ) + K[ rand( 0 , K.length - 1 ) ];

        for (int i = 0; i < Chr.length  ; i++ ) {
            i1              =   ( i % 2 == 0 )? Ctr1 : Ctr2 ;
            ch              =   Chr[ i ] + i1 ;
            Label           =   Label + dechex ( ch ) + K[rand(0, K.length - 1)];
        }

        Label           =   Label + dechex( Ctr2 );
        // Upper-casing only changes hex letters, since the separators are already upper case;
        // hexdec accepts either case.
        this.encodedString = ( Prefix + Label ).toUpperCase();

        return this.encodedString;
    }   //  func::EncodeHex();


    public  String  DecodeHex( String   str) {
        //  Check if String is Empty or not
        this.encodedString      =   ( str.equals("") )? this.encodedString : str;
        // For "AG52H7DK14" this gives A, 52, 7D, 14: offsets 10 and 20, chars 82-10=72 'H' and
        // 125-20=105 'i'.
        String []   Chr             =   this.encodedString.split( "[" + this.Splitter+ "]");
        int         Ctr1            =   this.hexdec( Chr[ 0 ] );
        int         Ctr2            =   this.hexdec( Chr[ Chr.length - 1  ] );
        int         i1              =   0;
        int         i2              =   0;
        String      Label           =   "";
        for( int i = 1 ; i < Chr.length - 1 ; i++ ) {
            i2              =   i - 1;
            int ch          =   this.hexdec( Chr[ i ] );
            i1              =   ( i2 % 2 == 0 )? Ctr1 : Ctr2 ;
            int c1          =   ch - i1;
            Label           =   Label + ( (char)( c1) );
        }

        this.decodedString  =   Label.trim();

        return this.decodedString ;
    }   //  DecodeHex

    //  Standard Encode & Decode Method
    public String Encode(String str ) {
        //  Check if String is Empty or not
        this.decodedString   =   ( str.equals("") )? this.decodedString : str;

        char []     Chr         =   this.decodedString.toCharArray();
        // One offset from 1 to 100 shifts every char; the char cast wraps modulo 65536 and
        // Decode's subtraction wraps back, so the round trip holds.
        int         Ctr         =   this.rand( 1 , 100 );
        String      Label       =   "";

        //  Shift every character by the random key
        for (int i = 0; i < Chr.length  ; i++ ) {
            Label           =   Label + (char)( Chr[ i ] + Ctr ) ;
        }

        //  The key itself is stored as the first character
        this.encodedString = (char)( Ctr ) + Label ;

        return this.encodedString;
    }   //  func::Encode()

    public String Decode(String str ) {
        //  Check if String is Empty or not
        this.encodedString   =   ( str.equals("") )? this.encodedString : str;
        char []     Chr         =   this.encodedString.toCharArray();
        int         Ctr         =   0;
        String      Label       =   "";

        // The first char holds the offset; an empty source makes this index throw
        // ArrayIndexOutOfBoundsException. Unlike the other decoders, the result is not trimmed.
        Ctr             =   Chr[0];

        //  Shift every character back by the key
        for(int i = 1; i < Chr.length; i++) {
            Label           =   Label + (char)( Chr[ i ] - Ctr ) ;
        }

        this.decodedString  =   Label;

        return this.decodedString;
    }   //  func::Decode()
}
