[
{"type": "Panel", "name": "namepnl", "left": 10, "top": 100, "width": 300, "height": 170, "color": "#FF1A237E"},
{"type": "Label", "name": "namelbl", "parent": "namepnl", "left": 10, "top": 10, "width": 280, "height": 30, "text": "Name of the new place:", "textColor": "#FFFFFFFF", "textSize": 16},
{"type": "EditText", "name": "result", "parent": "namepnl", "left": 10, "top": 45, "width": 280, "height": 50, "color": "#FFFFFFFF", "textColor": "#FF000000", "hint": "Place name"},
{"type": "Button", "name": "okbtn", "parent": "namepnl", "left": 10, "top": 110, "width": 135, "height": 50, "text": "OK"},
{"type": "Button", "name": "cancelbtn", "parent": "namepnl", "left": 155, "top": 110, "width": 135, "height": 50, "text": "Cancel"}
]
