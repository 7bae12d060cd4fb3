[
{"type": "Panel", "name": "placebg", "left": 0, "top": 0, "width": 320, "height": 200, "color": "#F0102840"},
{"type": "Label", "name": "placelbl", "left": 10, "top": 10, "width": 300, "height": 30, "text": "Name of the new place", "textColor": "#FFFFFFFF", "textSize": 16},
{"type": "EditText", "name": "result", "left": 10, "top": 45, "width": 300, "height": 50, "hint": "Place name"},
{"type": "Button", "name": "okbtn", "left": 10, "top": 110, "width": 145, "height": 50, "text": "OK"},
{"type": "Button", "name": "cancelbtn", "left": 165, "top": 110, "width": 145, "height": 50, "text": "Cancel"}
]
