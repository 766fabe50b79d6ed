/*
 * Text watcher that rewrites an editable to fit a character mask after each edit. The mask is
 * parsed once into symbol types. afterTextChanged strips the text down to letters and digits,
 * walks the mask and that input together, and replaces the whole text with the result. The
 * formatting flag stops this rewrite from re-entering itself, and the deleting flag skips
 * formatting after a one-character deletion.
 */
package ru.mibetec.base.utils

import android.text.Editable
import android.text.TextWatcher

// Mask symbols: 'A' uppercase letter, 'a' lowercase letter, 'W' any letter, '0' digit,
// '*' any character, '!' any character uppercased; everything else is a literal delimiter.
class MaskTextWatcher(val mask: String): TextWatcher {
  private val symbols: List<SymbolType>
  
  private var formatting: Boolean = false
  private var deleting: Boolean = false
  
  init {
    val list = mutableListOf<SymbolType>()
    for (char in mask.toCharArray()) {
      val symbol = when (char) {
        'A' -> SymbolType.ALPHA_UPPERCASE
        'a' -> SymbolType.ALPHA_LOWERCASE
        'W' -> SymbolType.ALPHA_ANY
        '0' -> SymbolType.DIGIT
        '*' -> SymbolType.ANY
        '!' -> SymbolType.ANY_UPPERCASE
        else -> SymbolType.DELIMITER
      }
      list.add(symbol)
    }
    symbols = list
  }
  
  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    // One removed character with nothing added counts as a deletion, so backspacing over a
    // delimiter is not undone by reformatting.
    deleting = count == 1 && after == 0
  }
  
  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
  
  override fun afterTextChanged(s: Editable) {
    if (formatting || deleting) return
    
    formatting = true
    
    val input: MutableList<Char> = mutableListOf()
    for (char in s.toString().toCharArray()) {
      if (char.isLetterOrDigit()) {
        input.add(char)
      }
    }
    
    val builder = StringBuilder()
    var inputIndex = 0
    var maskIndex = 0
    // Example: mask 000-000 with input 123456 gives 123-456. The loop stops when either side runs
    // out, so input past the mask is dropped and a trailing delimiter is not added.
    while (maskIndex < symbols.size && inputIndex < input.size) {
      val type = symbols[maskIndex]
      
      val inputChar = input[inputIndex]
      
      val resultChar: Char? = when (type) {
        SymbolType.ALPHA_UPPERCASE -> {
          if (inputChar.isLetter()) inputChar.uppercaseChar()
          else null
        }
        
        SymbolType.ALPHA_LOWERCASE -> {
          if (inputChar.isLetter()) inputChar.lowercaseChar()
          else null
        }
        
        SymbolType.ALPHA_ANY -> {
          if (inputChar.isLetter()) inputChar
          else null
        }
        
        SymbolType.DIGIT -> {
          if (inputChar.isDigit()) inputChar
          else null
        }
        
        SymbolType.ANY -> inputChar
        
        SymbolType.ANY_UPPERCASE -> inputChar.uppercaseChar()
        
        SymbolType.DELIMITER -> mask[maskIndex]
      }
      
      if (resultChar != null) {
        builder.append(resultChar)
        // A delimiter consumes an input character only when that character equals the literal.
        // Otherwise the same input character is tried at the next mask position.
        if (type != SymbolType.DELIMITER || mask[maskIndex] == inputChar) {
          inputIndex += 1
        }
      }
      else {
        // A character that does not fit its slot ends formatting and drops the rest. For example,
        // mask 00 with input 1a3 yields 1.
        break
      }
      
      maskIndex += 1
    }
    val result = builder.toString()

    s.clear()
    s.insert(0, result)
    
    formatting = false
  }
  
  private enum class SymbolType {
    ALPHA_UPPERCASE,
    ALPHA_LOWERCASE,
    ALPHA_ANY,
    DIGIT,
    ANY,
    ANY_UPPERCASE,
    DELIMITER,
  }
}
